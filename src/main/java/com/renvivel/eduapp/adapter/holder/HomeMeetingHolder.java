/*
 * Drives a home-screen card that pages between a meeting schedule and a course schedule, or shows
 * only the course page when the stored user info has type STUDENT. The constructor builds the
 * pager, the tabs and the click streams. Tab selection, the expand button and matching
 * REFRESH_HOME_CARD events first pass the expanded flag to the page's fragment, then resize the
 * pager from the height that fragment reports. isExpand holds the state last applied and is set
 * only in applyCardState. Each bind requests the current week's label from the server.
 */
package com.renvivel.eduapp.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.renvivel.base.adapter.BaseHolder;
import com.renvivel.base.event.MyEvent;
import com.renvivel.base.event.MyUnSubscribeListener;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.PublicUtil;
import com.renvivel.base.util.Root;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.adapter.MyPagerAdapter;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.config.EventConstant;
import com.renvivel.eduapp.databinding.ItemFgMainMeetingBinding;
import com.renvivel.eduapp.model.LayoutHeight;
import com.renvivel.eduapp.model.LayoutModel;
import com.renvivel.eduapp.model.UserInfoModel;
import com.renvivel.eduapp.util.DisplayUtils;
import com.renvivel.eduapp.view.activity.CourseActivity;
import com.renvivel.eduapp.view.activity.MeetingActivity;
import com.renvivel.eduapp.view.fragment.CourseFragment;
import com.renvivel.eduapp.view.fragment.MeetingFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Date;

public class HomeMeetingHolder extends BaseHolder<LayoutModel> implements MyUnSubscribeListener {
    private static final String MEETING_TITLE = "公务安排";
    private static final String COURSE_TITLE = "教学安排";
    /**
     * Fallback pager height in dp, used whenever a fragment reports a height of zero or less.
     */
    private static final int DEFAULT_EMPTY_HEIGHT_DP = 50;

    private final ItemFgMainMeetingBinding binding;
    private final MyPagerAdapter adapter;
    /**
     * Expanded state last applied by applyCardState; the more button reads it to collapse the card
     * before leaving.
     */
    private boolean isExpand;

    public HomeMeetingHolder(final View itemView, final Context context, FragmentActivity activity) {
        super(itemView, context);

        binding = ItemFgMainMeetingBinding.bind(itemView);

        adapter = new MyPagerAdapter(activity);

        String[] tabTitles = {MEETING_TITLE, COURSE_TITLE};
        int[] tabIcons = {R.drawable.nav_meeting_page, R.drawable.nav_course_page};

        // The user record is stored as JSON; if parsing yields null or the type is anything other
        // than STUDENT, the two-tab layout below is used.
        UserInfoModel model = JSON.parseObject(PublicUtil.getUserData(context, "USER_INFO"), UserInfoModel.class);
        if (model != null && TextUtils.equals("STUDENT", model.getType())) {
            // Students get a single course page, so the TabLayout is hidden and a static label
            // styled like a selected tab, with the pressed icon, blue text and selected
            // background, is shown in its place.
            int[] selectedTabIcons = {R.drawable.nav_course_press};
            adapter.addFragment(CourseFragment.newInstance(), tabTitles[1], selectedTabIcons[0]);

            binding.meetingTable.setVisibility(View.GONE);
            binding.meetingOneLab.getRoot().setVisibility(View.VISIBLE);
            int padding = DisplayUtils.dp2px(context, 15f);
            binding.meetingOneLab.getRoot().setPadding(0, padding, 0, padding);
            binding.meetingOneLab.meetingTableItem.setText(tabTitles[1]);
            binding.meetingOneLab.meetingTableItem.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.text_blue, null));
            binding.meetingOneLab.getRoot().setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.item_meeting_table_select, null));
            binding.meetingOneLab.meetingTableItem.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ResourcesCompat.getDrawable(context.getResources(), selectedTabIcons[0], null),
                    null, null, null);
        } else {
            // The meeting page must be added first, because hasMeetingTab, getCourseTabIndex and
            // the casts in this class take index 0 as meeting and index 1 as course.
            adapter.addFragment(MeetingFragment.newInstance(), tabTitles[0], tabIcons[0]);
            adapter.addFragment(CourseFragment.newInstance(), tabTitles[1], tabIcons[1]);
        }

        // Using the page count as the offscreen limit keeps every page's fragment alive next to
        // the current one, so switching tabs does not recreate them.
        binding.meetingViewpager.setOffscreenPageLimit(adapter.getItemCount());
        binding.meetingViewpager.setAdapter(adapter);

        // Each tab's custom view takes its title and icon from the adapter entry at the same
        // position; in student mode this still creates one hidden tab, which the more button
        // reads.
        TabLayoutMediator mediator = new TabLayoutMediator(binding.meetingTable, binding.meetingViewpager, (tab, position) -> {
            tab.setCustomView(R.layout.meeting_course_lab);
            View customView = tab.getCustomView();

            if (customView != null) {
                customView.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.item_meeting_table, null));
                TextView textView = customView.findViewById(R.id.meeting_table_item);
                textView.setText(adapter.getFragmentTitle(position));
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        ResourcesCompat.getDrawable(context.getResources(), adapter.getFragmentIcon(position), null),
                        null, null, null);
            }
        });
        mediator.attach();

        // 去掉选中指示器，选中效果由自定义视图的背景呈现
        binding.meetingTable.setSelectedTabIndicator(0);

        // Marks the first tab's custom view as selected so that its background shows the selected
        // look before any tab change.
        TabLayout.Tab currentTab = binding.meetingTable.getTabAt(0);
        if (currentTab != null) {
            View customView = currentTab.getCustomView();
            if (customView != null) {
                customView.setSelected(true);
            }
        }

        // Collapses an expanded card first, then chooses the detail screen by the current tab's
        // label: MEETING_TITLE opens MeetingActivity and any other label opens CourseActivity, so
        // student mode always opens CourseActivity. The week text loaded in setWeekName goes along
        // as WEEK_NAME.
        eventSub = RxView.clicks(binding.meetingMore).subscribe(unit -> {
            if (isExpand) {
                syncCurrentTabExpandState(false);
                updateCurrentTabCardState(context, false);
            }

            int tabPosition = binding.meetingViewpager.getCurrentItem();
            TabLayout.Tab tab = binding.meetingTable.getTabAt(tabPosition);
            if (tab != null) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    Intent intent;

                    TextView textView = customView.findViewById(R.id.meeting_table_item);
                    if (MEETING_TITLE.contentEquals(textView.getText())) {
                        intent = new Intent(context, MeetingActivity.class);
                    } else {
                        intent = new Intent(context, CourseActivity.class);
                    }

                    intent.putExtra("WEEK_NAME", binding.mainMeetWeek.getText().toString());
                    context.startActivity(intent);
                }
            }

        });

        // Toggles the current tab; the fragment's flag is set before its height is read, so the
        // pager is sized for the new state.
        eventSub = RxView.clicks(binding.expandMain).subscribe(unit -> {
            boolean toExpand = !isExpand;
            syncCurrentTabExpandState(toExpand);
            updateCurrentTabCardState(context, toExpand);
            binding.meetingViewpager.requestLayout();
        });

        // A newly selected tab resets to its default: the meeting tab expands only when its
        // fragment has data, and the course tab always collapses. Unselect and reselect do
        // nothing, so reselecting keeps the current state.
        binding.meetingTable.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                boolean targetExpand = isDefaultExpanded(position);
                syncTabExpandState(position, targetExpand);
                updateTabCardState(context, position, targetExpand);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void updateCurrentTabCardState(Context context, boolean toExpand) {
        updateTabCardState(context, binding.meetingViewpager.getCurrentItem(), toExpand);
    }

    /**
     * More than one page means the meeting page exists at index 0; in student mode the count is 1.
     */
    private boolean hasMeetingTab() {
        return adapter.getItemCount() > 1;
    }

    /**
     * Index of the course page: 1 next to the meeting page, 0 when it stands alone.
     */
    private int getCourseTabIndex() {
        return hasMeetingTab() ? 1 : 0;
    }

    /**
     * Position 0 means the meeting page only when that page exists; every other position,
     * including 0 in student mode, resizes the course card.
     */
    private void updateTabCardState(Context context, int position, boolean toExpand) {
        if (hasMeetingTab() && position == 0) {
            updateMeetingCardState(context, toExpand);
            return;
        }
        updateCourseCardState(context, toExpand);
    }

    /**
     * Default per tab: true only for a meeting page whose fragment reports data, and false for the
     * course page and for student mode.
     */
    private boolean isDefaultExpanded(int position) {
        if (hasMeetingTab() && position == 0) {
            return ((MeetingFragment) adapter.getItem(0)).hasData();
        }
        return false;
    }

    /**
     * Example: if the meeting fragment returns 0 for the collapsed state, the pager falls back to
     * DEFAULT_EMPTY_HEIGHT_DP converted to pixels; a positive value is used unchanged.
     */
    private void updateMeetingCardState(Context context, boolean toExpand) {
        int height = DisplayUtils.dp2px(context, DEFAULT_EMPTY_HEIGHT_DP);
        if (hasMeetingTab()) {
            MeetingFragment meetingFragment = (MeetingFragment) adapter.getItem(0);
            height = meetingFragment.getHomeCardHeightPx(toExpand);
            if (height <= 0) {
                height = DisplayUtils.dp2px(context, DEFAULT_EMPTY_HEIGHT_DP);
            }
        }

        applyCardState(context, toExpand, height);
    }

    /**
     * Uses the same fallback as the meeting card, but looks up the course fragment through
     * getCourseTabIndex so that it works in both layouts.
     */
    private void updateCourseCardState(Context context, boolean toExpand) {
        int height = DisplayUtils.dp2px(context, DEFAULT_EMPTY_HEIGHT_DP);
        CourseFragment courseFragment = (CourseFragment) adapter.getItem(getCourseTabIndex());
        int targetHeight = courseFragment.getHomeCardHeightPx(toExpand);
        if (targetHeight > 0) {
            height = targetHeight;
        }

        applyCardState(context, toExpand, height);
    }

    /**
     * Gives the pager an explicit pixel height, switches the button text and arrow (the collapse
     * label and fold arrow while expanded, otherwise the expand label and expand arrow), then
     * records isExpand.
     */
    private void applyCardState(Context context, boolean toExpand, int height) {
        ViewGroup.LayoutParams viewPagerLp = binding.meetingViewpager.getLayoutParams();
        viewPagerLp.height = height;

        binding.expandMain.setText(toExpand ? "收起" : "展开");
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), toExpand ? R.drawable.fold_arrow : R.drawable.expand_arrow, null);
        binding.expandMain.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        isExpand = toExpand;

        // Layout is requested from the pager up to the item view so that the new height gets
        // measured; the enclosing RecyclerView is handled in the posted step below.
        binding.meetingViewpager.requestLayout();
        binding.getRoot().requestLayout();
        itemView.requestLayout();

        // Deferred with post, so the RecyclerView relayout runs after the layout requests above
        // have been queued.
        itemView.post(() -> {
            requestParentRecyclerLayout();
        });
    }

    /**
     * Walks up the parent chain to the nearest RecyclerView and does nothing if there is none.
     * Item decorations are invalidated as well, so their offsets are recomputed for the new item
     * height.
     */
    private void requestParentRecyclerLayout() {
        ViewParent parent = itemView.getParent();
        while (parent != null && !(parent instanceof RecyclerView)) {
            parent = parent.getParent();
        }

        if (parent != null) {
            RecyclerView rv = (RecyclerView) parent;
            rv.requestLayout();
            rv.invalidateItemDecorations();
        }
    }

    private void syncCurrentTabExpandState(boolean toExpand) {
        syncTabExpandState(binding.meetingViewpager.getCurrentItem(), toExpand);
    }

    /**
     * Passes the flag to the fragment at this position using the same index rules as
     * updateTabCardState; a position that matches neither page is ignored.
     */
    private void syncTabExpandState(int position, boolean toExpand) {
        if (hasMeetingTab() && position == 0) {
            ((MeetingFragment) adapter.getItem(0)).setHomeExpanded(toExpand);
            return;
        }

        if (position == getCourseTabIndex()) {
            ((CourseFragment) adapter.getItem(getCourseTabIndex())).setHomeExpanded(toExpand);
        }
    }

    /**
     * Requests the label for the week that contains today, bounded by hutool's beginOfWeek and
     * endOfWeek. On success the server message becomes the week text and today's month and day
     * fill the day label; only the success callback is handled here.
     */
    private void setWeekName() {
        DateTime startDate = DateUtil.beginOfWeek(new Date());
        DateTime endDate = DateUtil.endOfWeek(new Date());

        eventSub = NetUtil.lobby(ctx).weekSchedule(startDate.toDateStr(), endDate.toDateStr())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MyObserver<Root<String>>(TAG) {

                    @Override
                    public void onNextReal(Root<String> data) {
                        binding.mainMeetWeek.setText(data.getMessage());
                        binding.mainMeetDay.setText(DateUtil.format(new Date(), "MM月dd日"));
                    }
                });
    }

    @Override
    public void onBind(LayoutModel model) {
        // Runs on every bind, so the week label is fetched again each time the row is rebound.
        setWeekName();
    }

    // 卡片高度变化后，重新计算当前标签的展开状态
    @Override
    protected void onAdapterEvent(MyEvent event) {
        // The event item is a LayoutHeight that names which home tab changed height.
        if (event.getBusId() == EventConstant.REFRESH_HOME_CARD) {
            LayoutHeight height = (LayoutHeight) event.getItem();
            int currentTab = binding.meetingTable.getSelectedTabPosition();

            // With a single course page the event index is not checked, and the card is always
            // reset to collapsed.
            if (adapter.getItemCount() < 2) {
                updateCourseCardState(ctx, false);
                return;
            }

            // Events for a tab that is not shown are ignored. The shown tab returns to its default
            // state, which undoes a manual expand.
            if (currentTab == height.getHomeIndex()) {
                boolean defaultExpand = isDefaultExpanded(currentTab);
                syncCurrentTabExpandState(defaultExpand);
                updateCurrentTabCardState(ctx, defaultExpand);
            }
        }
    }

    @Override
    public void onUnsubscribe() {
        unSubscribe();
    }
}
