/*
 * Shows the first five notices as a home card, using the same touch handling and full-height list
 * sizing as the news card. Ancestors are kept from intercepting until movement passes the touch
 * slop, and an up on the same row within the slop counts as a tap. Unlike the news card, a tap
 * opens GeneralWebActivity directly with an address built from the notice id, with no detail
 * request. Each bind reloads the list, and the more button opens NoticeActivity.
 */
package com.renvivel.eduapp.adapter.holder;

import android.content.Context;
import android.content.Intent;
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
import com.renvivel.eduapp.adapter.StudentNoticeListAdapter;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.databinding.ItemFgMainNoticeBinding;
import com.renvivel.eduapp.model.LayoutModel;
import com.renvivel.eduapp.model.NormalList;
import com.renvivel.eduapp.model.NoticeItem;
import com.renvivel.eduapp.view.activity.GeneralWebActivity;
import com.renvivel.eduapp.view.activity.NoticeActivity;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeNoticeHolder extends BaseHolder<LayoutModel> {
    private final StudentNoticeListAdapter adapter;
    private final List<NoticeItem> list = new ArrayList<>();
    private final ItemFgMainNoticeBinding binding;

    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Row under the last down event; it stays INVALID_POSITION between gestures, which prevents a
     * tap.
     */
    private int downPosition = ListView.INVALID_POSITION;

    public HomeNoticeHolder(View itemView, final Context context) {
        super(itemView, context);

        binding = ItemFgMainNoticeBinding.bind(itemView);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        binding.mainNewsList.setOnTouchListener((v, event) -> {
            // Ancestors are stopped from intercepting so that an outer scroll cannot take a
            // possible tap; returning false keeps the ListView's own handling.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
                downPosition = binding.mainNewsList.pointToPosition((int) event.getX(), (int) event.getY());
                requestParentIntercept(v, true);
                return false;
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Once either axis moves beyond the slop, ancestors may intercept and scroll.
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    requestParentIntercept(v, false);
                }
                return false;
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                requestParentIntercept(v, false);

                int upPosition = binding.mainNewsList.pointToPosition((int) event.getX(), (int) event.getY());
                // A tap needs a valid down row, the same row on release and no more than touchSlop
                // of movement on each axis; with an 8px slop, a 5px drift still counts and a 9px
                // drift does not.
                boolean isClick = downPosition != ListView.INVALID_POSITION
                        && downPosition == upPosition
                        && Math.abs(event.getX() - downX) <= touchSlop
                        && Math.abs(event.getY() - downY) <= touchSlop;
                if (isClick) {
                    v.performClick();
                    openNoticeItem(upPosition);
                }
                downPosition = ListView.INVALID_POSITION;
                return false;
            }

            // A cancel resets the state without opening anything.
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

        adapter = new StudentNoticeListAdapter(list, context);
        adapter.setType(1);
        binding.mainNewsList.setAdapter(adapter);
    }

    @Override
    public void onBind(LayoutModel model) {
        // Requests page 1 with five rows and a null third argument. The list the adapter holds is
        // refilled in place, and the ListView is then resized to show every row.
        eventSub = NetUtil.lobby(ctx).noticeList(1, 5, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MyObserver<Root<NormalList<NoticeItem>>>(TAG) {
                    @Override
                    public void onNextReal(Root<NormalList<NoticeItem>> data) {
                        if (data.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            NormalList<NoticeItem> normalList = data.getData();

                            list.clear();
                            list.addAll(normalList.getRows());
                            adapter.notifyDataSetChanged();
                            setListViewHeightBasedOnChildren(binding.mainNewsList);
                        } else {
                            ToastUtil.show(ctx, data.getMessage());
                        }
                    }
                });
    }

    /**
     * The position is range-checked against the adapter, which also rejects INVALID_POSITION.
     */
    private void openNoticeItem(int position) {
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }

        NoticeItem item = adapter.getItem(position);
        if (item != null) {
            Intent intent = new Intent(ctx, GeneralWebActivity.class);
            intent.putExtra("URL", "https://campus.example/wapNotice?id=" + item.getId());
            intent.putExtra("TITLE", "公告详情");
            ctx.startActivity(intent);
        }
    }

    /**
     * Every ancestor up to the root receives the flag.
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

        // Sums the row heights and adds one divider between each pair: 3 rows of 100px with a 1px
        // divider give 302px, and no rows give 0.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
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
