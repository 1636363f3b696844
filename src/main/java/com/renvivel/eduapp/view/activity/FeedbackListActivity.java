/*
 * Shows the user's feedback records as a paged list of 20 per page, loading more when scrolling
 * stops at the bottom. The scroll listener tracks the bottom position and, guarded by isLoading
 * and hasNext, bumps page and calls loadFeedbackList. The response handler appends rows, or
 * replaces them when the server reports page 1, then updates hasNext. Tapping a row opens the
 * detail screen and sets needRefreshOnResume, so onResume reloads from page 1 on return.
 */
package com.renvivel.eduapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.renvivel.base.data.RootStatus;
import com.renvivel.base.util.Logger;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.Root;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.adapter.FeedbackListAdapter;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.databinding.ActivityFeedbackListBinding;
import com.renvivel.eduapp.model.FeedbackRecord;
import com.renvivel.eduapp.model.NormalList;
import com.jakewharton.rxbinding4.widget.RxAdapterView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FeedbackListActivity extends BaseActivity<ActivityFeedbackListBinding> {

    /**
     * Shared with the adapter, which reads it directly; changes are made in place and followed by
     * notifyDataSetChanged.
     */
    private final List<FeedbackRecord> dataList = new ArrayList<>();
    private FeedbackListAdapter adapter;
    /**
     * Index just past the last visible row. When it equals totalIndex, the bottom row, the footer,
     * is on screen; e.g. first visible 10 with 8 visible gives 18, matching a total of 18.
     */
    private int lastIndex;
    private int totalIndex;
    private View loadMore;
    /**
     * Next page to request, starting at 1; it is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int page = 1;
    private boolean hasNext = true;
    /**
     * Set only by the scroll trigger, so a scroll cannot start a second page request while one is
     * pending.
     */
    private boolean isLoading;
    /**
     * Set when a row is opened so returning from the detail screen reloads the list.
     */
    private boolean needRefreshOnResume;

    @Override
    protected ActivityFeedbackListBinding setLayout() {
        return ActivityFeedbackListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("反馈记录", binding.header.title, binding.header.left, binding.header.statusBar);
        loadMore = getLayoutInflater().inflate(R.layout.listview_footer_view, null);
        // The footer is added before setAdapter and shown only while a further page is loading.
        binding.feedbackList.addFooterView(loadMore);
        adapter = new FeedbackListAdapter(dataList, act);
        binding.feedbackList.setAdapter(adapter);
        eventSub = RxAdapterView.itemClicks(binding.feedbackList)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(position -> {
                    // With no header views, data rows occupy positions 0 to getCount()-1, so this
                    // bound filters out the footer row.
                    if (position < 0 || position >= adapter.getCount()) return;
                    FeedbackRecord item = adapter.getItem(position);
                    if (item != null) {
                        needRefreshOnResume = true;
                        Intent intent = new Intent(act, FeedbackDetailActivity.class);
                        intent.putExtra("id", item.getId());
                        startActivity(intent);
                    }
                }, e -> Logger.e(TAG, "feedbackList item click failed", e));
        binding.feedbackList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A load is triggered only when scrolling has stopped with the footer visible, not
                // while still scrolling.
                if (lastIndex == totalIndex && scrollState == SCROLL_STATE_IDLE) {
                    if (!isLoading && hasNext) {
                        isLoading = true;
                        loadMore.setVisibility(View.VISIBLE);
                        page++;
                        loadFeedbackList();
                    } else if (!hasNext) {
                        // Once the server reports no further pages, reaching the bottom only hides
                        // the footer.
                        loadMore.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                lastIndex = firstVisibleItem + visibleItemCount;
                totalIndex = totalItemCount;
            }
        });
        // Initial load of page 1.
        loadFeedbackList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefreshOnResume) {
            needRefreshOnResume = false;
            // Because the reply for page 1 clears the list, a deleted or changed record is
            // replaced rather than duplicated.
            page = 1;
            hasNext = true;
            loadFeedbackList();
        }
    }

    private void loadFeedbackList() {
        NetUtil.lobby(act)
                .feedbackList(page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Root<NormalList<FeedbackRecord>>>(TAG) {
            @Override
            public void onNextReal(Root<NormalList<FeedbackRecord>> root) {
                // Reset on any reply, so a failed page does not block later attempts. page is
                // rolled back, so scrolling again asks for the same page.
                isLoading = false;
                loadMore.setVisibility(View.GONE);
                if (root.getErrorCode() != RootStatus.SUCCESS.getCode()) {
                    page--;
                    ToastUtil.show(act, root.getMessage());
                    return;
                }
                List<FeedbackRecord> rows = root.getData().getRows();
                // The list is cleared only when the server says this is page 1, so later pages are
                // appended.
                if (root.getData().getPage() == 1) dataList.clear();
                dataList.addAll(rows);
                hasNext = root.getData().isHasNext();
                adapter.notifyDataSetChanged();
                // The empty notice reflects the whole accumulated list, not just this page.
                binding.emptyNotice.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                // A transport error gets the same cleanup as a failed reply, so loading can be
                // retried by scrolling again.
                super.onError(e);
                isLoading = false;
                loadMore.setVisibility(View.GONE);
                page--;
            }
        });
    }
}
