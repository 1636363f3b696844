/*
 * Shows the first five news items as a home card whose list is stretched to its full height
 * instead of scrolling. A touch listener on the list detects taps on rows: it records the down
 * point and row, keeps ancestors from intercepting until the finger moves past the touch slop, and
 * treats an up on the same row within the slop as a tap. A tap requests the item's detail, and
 * that response's message is the address opened in GeneralWebActivity. An empty message shows a
 * no-permission toast instead, and the more button opens NoticeActivity.
 */
package com.renvivel.eduapp.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvivel.base.adapter.BaseHolder;
import com.renvivel.base.data.RootStatus;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.Root;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.eduapp.adapter.MyNoticeListAdapter;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.databinding.ItemFgMainNoticeBinding;
import com.renvivel.eduapp.model.LayoutModel;
import com.renvivel.eduapp.model.NewsModel;
import com.renvivel.eduapp.model.NormalList;
import com.renvivel.eduapp.view.activity.GeneralWebActivity;
import com.renvivel.eduapp.view.activity.NoticeActivity;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsHolder extends BaseHolder<LayoutModel> {
    private final MyNoticeListAdapter adapter;
    private final List<NewsModel> newsList = new ArrayList<>();
    ItemFgMainNoticeBinding binding;

    /**
     * System touch slop in pixels; movement beyond it on either axis ends tap detection.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Row under the last ACTION_DOWN, reset to INVALID_POSITION after every up or cancel so that a
     * stale row never counts as a tap.
     */
    private int downPosition = ListView.INVALID_POSITION;

    public HomeNewsHolder(View itemView, final Context context) {
        super(itemView, context);

        binding = ItemFgMainNoticeBinding.bind(itemView);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        binding.mainNewsList.setOnTouchListener((v, event) -> {
            // Every ancestor is asked not to intercept, so an outer scrolling container cannot
            // take the gesture while it may still be a tap; returning false leaves the ListView's
            // own handling in place.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
                downPosition = binding.mainNewsList.pointToPosition((int) event.getX(), (int) event.getY());
                requestParentIntercept(v, true);
                return false;
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Past the slop the gesture counts as a scroll, and ancestors may intercept again.
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    requestParentIntercept(v, false);
                }
                return false;
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                requestParentIntercept(v, false);

                int upPosition = binding.mainNewsList.pointToPosition((int) event.getX(), (int) event.getY());
                // Example with a slop of 8px: a down and an up on row 2 after moving 3px is a tap,
                // while moving 12px or lifting over row 3 is not.
                boolean isClick = downPosition != ListView.INVALID_POSITION
                        && downPosition == upPosition
                        && Math.abs(event.getX() - downX) <= touchSlop
                        && Math.abs(event.getY() - downY) <= touchSlop;
                if (isClick) {
                    v.performClick();
                    openNewsItem(upPosition);
                }
                downPosition = ListView.INVALID_POSITION;
                return false;
            }

            // A cancel clears the state and gives interception back to the ancestors, just like an
            // up that is not a tap.
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                requestParentIntercept(v, false);
                downPosition = ListView.INVALID_POSITION;
                return false;
            }
            return false;
        });
        eventSub = RxView.clicks(binding.noticeMore).subscribe(unit -> {
            Intent intent = new Intent(context, NoticeActivity.class);
            context.startActivity(intent);
        });

        adapter = new MyNoticeListAdapter(newsList, context);
        adapter.setType(1);
        binding.mainNewsList.setAdapter(adapter);
    }

    @Override
    public void onBind(LayoutModel model) {
        loadNewsInfo();
    }

    /**
     * Fetches page 1 with five rows. newsList is the same instance the adapter holds, so it is
     * cleared and refilled in place before notifyDataSetChanged, and the list height is then
     * recomputed for the new row count.
     */
    private void loadNewsInfo() {
        eventSub = NetUtil.lobby(ctx).newsInfo(1, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MyObserver<Root<NormalList<NewsModel>>>(TAG) {
                    @Override
                    public void onNextReal(Root<NormalList<NewsModel>> data) {
                        if (data.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            NormalList<NewsModel> normalList = data.getData();

                            newsList.clear();
                            newsList.addAll(normalList.getRows());
                            adapter.notifyDataSetChanged();
                            setListViewHeightBasedOnChildren(binding.mainNewsList);
                        } else {
                            ToastUtil.show(ctx, data.getMessage());
                        }
                    }
                });
    }

    /**
     * The detail response's message carries the address to open; a successful response with an
     * empty message shows the no-permission toast instead of opening a page.
     */
    private void getNewsDetail(String id) {
        eventSub = NetUtil.lobby(ctx).newsDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MyObserver<Root<Object>>(TAG) {
                    @Override
                    public void onNextReal(Root<Object> data) {
                        if (data.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            Intent intent = new Intent(ctx, GeneralWebActivity.class);
                            intent.putExtra("URL", data.getMessage());
                            intent.putExtra("TITLE", "公告详情");
                            if (!TextUtils.isEmpty(data.getMessage())) {
                                ctx.startActivity(intent);
                            } else {
                                ToastUtil.show(ctx, "暂无权限使用");
                            }
                        } else {
                            ToastUtil.show(ctx, data.getMessage());
                        }
                    }
                });
    }

    /**
     * Ignores positions outside the adapter's range, including INVALID_POSITION (-1).
     */
    private void openNewsItem(int position) {
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }

        NewsModel item = adapter.getItem(position);
        if (item != null) {
            getNewsDetail(item.getId());
        }
    }

    /**
     * Applies the flag to every ancestor up to the root, not only the direct parent.
     */
    private void requestParentIntercept(View view, boolean disallowIntercept) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
            parent = parent.getParent();
        }
    }

    /**
     * 根据所有子项计算并设置ListView完整显示所需的高度
     *
     * @param listView ListView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // Example: five rows of 120px with a 2px divider give 600 + 2 * 4 = 608px; an empty
        // adapter gives 0 because the divider count is clamped at zero.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null as the recycled view makes the adapter build a new row just for
            // measuring.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
