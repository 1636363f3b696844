/*
 * Shows this week's course schedule as seven day pages with custom tabs, Monday first. init builds
 * the pages and tabs and then requests the courses for the week starting on the current week's
 * first day. The response is split into the day pages by the zj field, the pager jumps to today,
 * and a REFRESH_HOME_CARD event carries that page's height; each tab selection posts the same
 * event. The public methods let the host read the raw list, check for data, toggle expansion and
 * get the card height for the selected day.
 */
package com.renvivel.eduapp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

import com.renvivel.base.data.RootStatus;
import com.renvivel.base.event.MyEvent;
import com.renvivel.base.event.RxBus;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.RootList;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseFragment;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.adapter.MyPagerAdapter;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.config.EventConstant;
import com.renvivel.eduapp.databinding.FragmentMeetingBinding;
import com.renvivel.eduapp.model.CourseModel;
import com.renvivel.eduapp.model.LayoutHeight;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class CourseFragment extends BaseFragment<FragmentMeetingBinding> {
    /**
     * Index i is matched against zj value i+1, so "1" is 星期一 and "7" is 星期日.
     */
    private static final String[] WEEKS = {
            "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"
    };
    private MyPagerAdapter adapter;
    /**
     * Raw list from the last successful response; it is null until one arrives.
     */
    private List<CourseModel> mainPageList;

    @Override
    protected FragmentMeetingBinding setLayout(LayoutInflater inflater, ViewGroup container) {
        return FragmentMeetingBinding.inflate(inflater, container, false);
    }

    @Override
    protected void init(Bundle savedInstanceState){
        adapter = new MyPagerAdapter(ctx);
        for (String week : WEEKS) {
            // 创建七个ListDetailFragment对象
            adapter.addFragment(ListDetailFragment.newInstance(2), week);
        }
        // The limit equals the page count of 7, so every day page stays created for the getItem
        // casts below.
        binding.meetingFgPager.setOffscreenPageLimit(adapter.getItemCount());
        // 设置适配器
        binding.meetingFgPager.setAdapter(adapter);
        // Each tab gets a custom view with its own background, titled from the adapter's page
        // titles.
        new TabLayoutMediator(binding.meetingFgTable, binding.meetingFgPager, (tab, position) -> {
            // 自定义TabLayout
            tab.setCustomView(R.layout.meeting_week_lab);
            // 获取TabLayout中的View，给其内部的TextView赋值
            View tabView = tab.getCustomView();
            if (tabView != null) {
                tabView.setBackground(ResourcesCompat.getDrawable(ctx.getResources(), R.drawable.item_week_table, null));
                ((TextView) tabView.findViewById(R.id.meeting_table_item)).setText(adapter.getFragmentTitle(position));
            }
        }).attach();
        // Resource 0 removes the indicator drawable, so the selected look comes from the custom
        // view's selected state instead.
        binding.meetingFgTable.setSelectedTabIndicator(0);
        TabLayout.Tab firstTab = binding.meetingFgTable.getTabAt(0);
        // The first tab's custom view is marked selected by hand so that it starts with the
        // selected look.
        if (firstTab != null && firstTab.getCustomView() != null) {
            firstTab.getCustomView().setSelected(true);
        }
        binding.meetingFgTable.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The cast holds because init adds only ListDetailFragment pages.
                ListDetailFragment fragment = (ListDetailFragment) adapter.getItem(position);
                // Posts the collapsed (false) content height of the newly selected day along with
                // the value 1.
                RxBus.getDefault().post(new MyEvent(EventConstant.REFRESH_HOME_CARD, new LayoutHeight(fragment.getHomeCourseHeightDp(false), 1)));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
         });
        // 获取日程表数据
        getCourseData();
    }

    private void getCourseData() {
        // Hutool's beginOfWeek treats Monday as the first day by default, and toDateStr formats it
        // as a yyyy-MM-dd date.
        DateTime weekBegin = DateUtil.beginOfWeek(new Date());      //获取本周的起始时间
        eventSub = NetUtil.lobby(ctx)
                .courseList(weekBegin.toDateStr())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MyObserver<RootList<CourseModel>>(TAG) {
                    @Override
                    public void onNextReal(RootList<CourseModel> courseModelRootList) {
                        if (isViewNoReady()) return;
                        if (courseModelRootList.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            mainPageList = courseModelRootList.getData();
                            // 判断哪些日期存在课程
                            for (int i = 0; i < WEEKS.length; i++) {
                                List<CourseModel> tempList = new ArrayList<>();
                                // Courses are grouped by their zj string; for example, zj "3"
                                // matches i=2, the 星期三 page, and zj values outside "1"–"7" land on
                                // no page.
                                for (CourseModel node : courseModelRootList.getData()) {
                                    if (Objects.equals(node.getZj(), String.valueOf(i + 1))) {
                                        tempList.add(node);
                                    }
                                }
                                // 更新视图
                                ((ListDetailFragment) adapter.getItem(i)).updateCourseData(tempList);
                            }
                            // Hutool's dayOfWeek gives Sunday=1 through Saturday=7, so subtracting
                            // 2 gives Monday=0 and Saturday=5, and Sunday's −1 becomes 6.
                            int todayIndex = DateUtil.dayOfWeek(new Date()) - 2;
                            if (todayIndex < 0) {
                                todayIndex = 6;
                            }
                            binding.meetingFgPager.setCurrentItem(todayIndex);
                            ListDetailFragment fragment = (ListDetailFragment) adapter.getItem(todayIndex);
                            // Announces today's collapsed content height so the home card can
                            // resize.
                            RxBus.getDefault().post(new MyEvent(EventConstant.REFRESH_HOME_CARD, new LayoutHeight(fragment.getHomeCourseHeightDp(false), 1)));
                        } else {
                            ToastUtil.show(ctx, courseModelRootList.getMessage());
                        }
                    }
                });
    }

    public static CourseFragment newInstance() {
        Bundle bundle = new Bundle();
        CourseFragment fragment = new CourseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns null until a successful response has arrived.
     */
    public List<CourseModel> getDataList(){
        return mainPageList;
    }

    public boolean hasData() {
        if (isViewNoReady()) return false;
        // Asks the page of the selected tab whether it has data, using its collapsed (false)
        // state.
        return ((ListDetailFragment) adapter.getItem(binding.meetingFgTable.getSelectedTabPosition())).hasData(false);
    }

    public void setHomeExpanded(boolean expanded) {
        if (isViewNoReady()) return;
        int position = binding.meetingFgTable.getSelectedTabPosition();
        // With no tab selected the position is −1, so the pager's current page is used instead.
        if (position < 0) {
            position = binding.meetingFgPager.getCurrentItem();
        }
        ((ListDetailFragment) adapter.getItem(position)).setHomeCourseExpanded(expanded);
    }

    public int getHomeCardHeightPx(boolean expanded) {
        if (isViewNoReady()) return 0;
        int position = binding.meetingFgTable.getSelectedTabPosition();
        if (position < 0) {
            position = binding.meetingFgPager.getCurrentItem();
        }
        ListDetailFragment fragment = (ListDetailFragment) adapter.getItem(position);
        // Card height is the tab strip height plus the content height of the selected day at the
        // requested expansion.
        return getWeekTabHeightPx() + fragment.getHomeCourseHeightPx(expanded);
    }

    private int getWeekTabHeightPx() {
        // Uses the laid-out height when there is one. Before layout it measures the strip at an
        // exact width and an unspecified height, falling back to the screen width when the strip's
        // width is still 0.
        int height = binding.meetingFgTable.getHeight();
        if (height > 0) return height;
        int width = binding.meetingFgTable.getWidth();
        if (width <= 0) width = ctx.getResources().getDisplayMetrics().widthPixels;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        binding.meetingFgTable.measure(widthSpec, heightSpec);
        return binding.meetingFgTable.getMeasuredHeight();
    }

    private boolean isViewNoReady() {
        return !isAdded() || getView() == null || binding == null;
    }
}
