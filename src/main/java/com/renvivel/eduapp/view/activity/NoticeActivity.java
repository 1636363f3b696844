/*
 * Shows a paged list of notices whose source depends on the cached user type: "STAFF" pages
 * through news, and everyone else pages through notices. The first page loads at startup.
 * Scrolling to the footer while idle asks for the next page of 20 and appends it, with isLoading,
 * hasNext and page gating and tracking the requests. A tapped staff row first asks the server for
 * a detail address and opens that in the web page screen. A tapped notice row opens a detail
 * address built from NOTICE_BASE and its id directly.
 */
package com.renvivel.eduapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import cn.hutool.core.util.StrUtil;

import com.renvivel.base.data.RootStatus;
import com.renvivel.base.util.Logger;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.PublicUtil;
import com.renvivel.base.util.Root;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.adapter.MyNoticeListAdapter;
import com.renvivel.eduapp.adapter.StudentNoticeListAdapter;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.databinding.ActivityNoticeBinding;
import com.renvivel.eduapp.model.NewsModel;
import com.renvivel.eduapp.model.NormalList;
import com.renvivel.eduapp.model.NoticeItem;
import com.jakewharton.rxbinding4.widget.RxAdapterView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Two adapter/list pairs exist, but only one is ever set on the list, chosen once in init from the
 * stored user type; "STAFF" uses dataList and adapter, every other value uses studentDataList and
 * studentAdapter.
 */
@SuppressWarnings("ALL")
public class NoticeActivity extends BaseActivity<ActivityNoticeBinding> {

    /**
     * Rows shown to "STAFF" users; it is cleared only when a response reports page 1, so later
     * pages append to it.
     */
    private final List<NewsModel> dataList = new ArrayList<>();
    /**
     * Rows shown to every non-"STAFF" user, managed the same way as dataList.
     */
    private final List<NoticeItem> studentDataList = new ArrayList<>();
    //储存当前用户类型
    private String userType;
    private MyNoticeListAdapter adapter;
    private StudentNoticeListAdapter studentAdapter;
    /**
     * lastIndex and totalIndex are copied from every onScroll call so onScrollStateChanged can
     * tell whether the list bottom is on screen.
     */
    private int lastIndex;
    private int totalIndex;
    /**
     * The footer view, which is shown as a spinner while a next page is in flight and hidden again
     * on every outcome.
     */
    private View loadMore;
    /**
     * The page number sent with the next request; it starts at 1, is raised before each "load
     * more" request and is lowered again when that request fails.
     */
    private int page = 1;
    /**
     * isLoading stops a second "load more" while one is running; hasNext copies the server's flag,
     * so that at the end of the data the footer is hidden instead of loading.
     */
    private boolean isLoading = false;
    private boolean hasNext = true;
    public static final String NOTICE_BASE = "https://portal.school.example/wapNotice?id=";

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("通知公告", binding.header.title, binding.header.left, binding.header.statusBar);
        loadMore = getLayoutInflater().inflate(R.layout.listview_footer_view, null);
        binding.noticeList.addFooterView(loadMore);
        //点击item打开公告详情页面
        eventSub = RxAdapterView.itemClicks(binding.noticeList)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(position -> {
                    if (StrUtil.equals("STAFF", userType)) {
                        // The footer also counts as a list position, and the range check against
                        // the adapter's count keeps it out. For example, with 20 rows the footer
                        // is position 20, which equals getCount() and is ignored.
                        if (position >= 0 && position < adapter.getCount()) {
                            NewsModel newsModel = adapter.getItem(position);
                            if (newsModel != null) {
                                getNewsDetail(newsModel.getId());
                            }
                        }
                    } else {
                        if (position >= 0 && position < studentAdapter.getCount()) {
                            NoticeItem noticeItem = studentAdapter.getItem(position);
                            if (noticeItem != null) {
                                Intent intent = new Intent(act, GeneralWebActivity.class);
                                intent.putExtra("URL", NOTICE_BASE + noticeItem.getId());
                                intent.putExtra("TITLE", "公告详情");
                                startActivity(intent);
                            }
                        }
                    }
                }, throwable -> Logger.e(TAG, "noticeList item click failed", throwable));
        //设置listView的滚动监听事件
        binding.noticeList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // totalItemCount includes the footer, so the bottom is reached when the two values
                // meet. For example, firstVisibleItem 15 plus 6 visible equals a total of 21 (20
                // rows plus the footer).
                if (lastIndex == totalIndex && scrollState == SCROLL_STATE_IDLE) {
                    if (!isLoading && hasNext) {
                        isLoading = true;
                        loadMore.setVisibility(View.VISIBLE);
                        page += 1;
                        loadNewsInfo();
                    } else {
                        loadMore.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastIndex = firstVisibleItem + visibleItemCount;
                totalIndex = totalItemCount;
            }
        });
        // The user type must be read before the adapter is chosen and before loadNewsInfo runs,
        // because both branch on it; the click and scroll handlers only fire later.
        userType = PublicUtil.getUserData(act, "USER_TYPE");
        if (StrUtil.equals("STAFF", userType)) {
            adapter = new MyNoticeListAdapter(dataList, act);
            binding.noticeList.setAdapter(adapter);
        } else {
            studentAdapter = new StudentNoticeListAdapter(studentDataList, act);
            binding.noticeList.setAdapter(studentAdapter);
        }
        // The first request uses page 1, so its response clears the list before adding rows.
        loadNewsInfo();
    }

    @Override
    protected ActivityNoticeBinding setLayout() {
        return ActivityNoticeBinding.inflate(getLayoutInflater());
    }

    //请求公告信息
    private void loadNewsInfo() {
        if (StrUtil.equals("STAFF", userType)) {
            // Both branches ask for pages of 20 on the io scheduler and handle the result on the
            // main thread, because the callbacks touch the adapters and views.
            NetUtil.lobby(act).newsInfo(page, 20)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<>(TAG) {
                        @Override
                        public void onNextReal(Root<NormalList<NewsModel>> response) {
                            // The flag is cleared before the status check, so a failed page still
                            // allows another attempt; page is rolled back, so that attempt asks
                            // for the same page.
                            isLoading = false;
                            if (response.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                                // A page-1 response replaces the rows, and any other page is
                                // appended after the rows already shown.
                                if (response.getData().getPage() == 1) {
                                    dataList.clear();
                                }
                                hasNext = response.getData().isHasNext();
                                dataList.addAll(response.getData().getRows());
                                //刷新列表
                                adapter.notifyDataSetChanged();
                                loadMore.setVisibility(View.GONE);
                            } else {
                                // The page is lowered because it was raised before this request,
                                // so the next scroll to the bottom retries the same page.
                                page -= 1;
                                loadMore.setVisibility(View.GONE);
                                ToastUtil.show(act, response.getMessage());
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            isLoading = false;
                            page -= 1;
                            loadMore.setVisibility(View.GONE);
                        }
                    });
        } else {
            // The third argument is passed as null, so no extra filter value is sent with the
            // student request.
            NetUtil.lobby(act).noticeList(page, 20, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<>(TAG) {
                        @Override
                        public void onNextReal(Root<NormalList<NoticeItem>> normalListRoot) {
                            isLoading = false;
                            if (normalListRoot.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                                if (normalListRoot.getData().getPage() == 1) {
                                    studentDataList.clear();
                                }
                                hasNext = normalListRoot.getData().isHasNext();
                                studentDataList.addAll(normalListRoot.getData().getRows());
                                studentAdapter.notifyDataSetChanged();
                                loadMore.setVisibility(View.GONE);
                            } else {
                                page -= 1;
                                loadMore.setVisibility(View.GONE);
                                ToastUtil.show(act, normalListRoot.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            isLoading = false;
                            page -= 1;
                            loadMore.setVisibility(View.GONE);
                        }
                    });
        }

    }


    /**
     * 获取新闻详情信息
     */
    private void getNewsDetail(String id) {
        // The loading dialog stays up until the response arrives; dialogDismiss runs first in
        // onNextReal, so it closes on success and on a server error.
        loading("加载中...");
        NetUtil.lobby(act).newsDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<>("MainFragment.newDetailObserve") {
                    @Override
                    public void onNextReal(Root<Object> response) {
                        dialogDismiss();
                        // On success the response's message field holds the web address of the
                        // detail page. An empty message shows a no-permission toast instead of
                        // opening the page.
                        if (response.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            Intent intent = new Intent(act, GeneralWebActivity.class);
                            intent.putExtra("URL", response.getMessage());
                            intent.putExtra("TITLE", "公告详情");
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                startActivity(intent);
                            } else {
                                ToastUtil.show(act, "暂无权限使用");
                            }
                        } else {
                            ToastUtil.show(act, response.getMessage());
                        }
                    }
                });
    }


}
