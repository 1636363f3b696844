/*
 * Shows this week's meetings in seven tabs, one list page per weekday from Monday to Sunday. A
 * single request covers the week from Monday to Sunday. The result is split by each meeting's week
 * field into per-day lists and pushed into the pages. Today's page is then selected. Whenever the
 * selected day changes, it expands or collapses that day's page according to whether it has
 * meetings. It then posts a REFRESH_HOME_CARD event carrying the page height in dp so a host can
 * resize. The public getters let a host read the full list and the selected page's state and
 * heights.
 */
package com.renvivel.eduapp.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.renvivel.base.data.RootStatus;
import com.renvivel.base.event.MyEvent;
import com.renvivel.base.event.RxBus;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.Root;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseFragment;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.adapter.MyPagerAdapter;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.config.EventConstant;
import com.renvivel.eduapp.databinding.FragmentMeetingBinding;
import com.renvivel.eduapp.model.LayoutHeight;
import com.renvivel.eduapp.model.MeetingModel;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class MeetingFragment extends BaseFragment<FragmentMeetingBinding> {//我的会议

    private MyPagerAdapter adapter;
    /**
     * Day names in Monday-first order. Index i is both the page position and the value the week
     * field is compared against when splitting meetings.
     */
    private static final String[] WEEKS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    @Override
    protected FragmentMeetingBinding setLayout(LayoutInflater inflater, ViewGroup parent) {
        return FragmentMeetingBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        adapter = new MyPagerAdapter(getActivity());

        for (String week : WEEKS) {
            adapter.addFragment(ListDetailFragment.newInstance(0),week);
        }

        // The limit equals the page count, seven, so every day page stays created instead of being
        // rebuilt while the user swipes.
        binding.meetingFgPager.setOffscreenPageLimit(adapter.getItemCount());
        binding.meetingFgPager.setAdapter(adapter);

        // Each tab gets a custom view with the weekday title taken from the adapter at the same
        // position.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(binding.meetingFgTable, binding.meetingFgPager, (tab, position) -> {
            tab.setCustomView(R.layout.meeting_week_lab);
            View tabRoot = tab.getCustomView();
            if (tabRoot != null) {
                tabRoot.setBackground(ResourcesCompat.getDrawable(ctx.getResources(), R.drawable.item_week_table, null));
                TextView textView = tabRoot.findViewById(R.id.meeting_table_item);
                textView.setText(adapter.getFragmentTitle(position));
            }
        });
        // attach creates the tabs, so getTabAt(0) below only returns a tab after this call.
        tabLayoutMediator.attach();
        // A resource id of 0 clears the indicator drawable. Selection is shown only by the custom
        // tab views.
        binding.meetingFgTable.setSelectedTabIndicator(0);
        TabLayout.Tab firstTab = binding.meetingFgTable.getTabAt(0);
        if (firstTab != null) {
            View firstTabRoot = firstTab.getCustomView();
            if (firstTabRoot != null) {
                // Marks the first tab's custom view as selected so its look matches the tab
                // selected at start.
                firstTabRoot.setSelected(true);
            }
        }

        getMeetingData();
        binding.meetingFgTable.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position maps directly to a day page. The page is expanded only if it has
                // meetings, and the height posted for it depends on that same check.
                int position = tab.getPosition();
                ListDetailFragment listDetailFragment = (ListDetailFragment) adapter.getItem(position);
                boolean hasData = listDetailFragment.hasData(true);
                listDetailFragment.setHomeMeetingExpanded(hasData);
                RxBus.getDefault().post(new MyEvent(EventConstant.REFRESH_HOME_CARD,
                        new LayoutHeight(listDetailFragment.getHomeMeetingHeightDp(hasData), 0)));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.d(TAG, "onTabUnselected: " + tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.d(TAG, "onTabReselected: " + tab.getPosition());
            }
        });
    }

    public static MeetingFragment newInstance() {
        Bundle args = new Bundle();
        MeetingFragment fragment = new MeetingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void getMeetingData() {
        // hutool starts the week on Monday. toDateStr gives each bound as a yyyy-MM-dd date
        // string.
        DateTime beginMonday = DateUtil.beginOfWeek(new Date());
        DateTime endSunday = DateUtil.endOfWeek(new Date());
        eventSub = NetUtil.lobby(ctx).meetingList(beginMonday.toDateStr(),endSunday.toDateStr())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MyObserver<Root<Object>>(TAG) {
                    @Override
                    public void onNextReal(Root<Object> objectRoot) {
                        // The reply can arrive after the view is gone, in which case the pages and
                        // pager are not touched.
                        if (isViewNoReady()) {
                            return;
                        }
                        if (objectRoot.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            // The payload is untyped, so it is serialised back to JSON and parsed
                            // as a MeetingModel list.
                            List<MeetingModel> meetingModels = JSON.parseArray(JSON.toJSONString(objectRoot.getData()), MeetingModel.class);
                            mainPageData = meetingModels;
                            // Every page receives a list, possibly empty, which clears stale data
                            // on days with no meetings. A meeting whose week equals WEEKS[2] lands
                            // on page 2. A meeting whose week matches no name appears on no page.
                            for(int i=0;i<WEEKS.length;i++){
                                List<MeetingModel> meetingModelList = new ArrayList<>();
                                for(MeetingModel meetingModel:meetingModels){
                                    if(Objects.equals(meetingModel.getWeek(), WEEKS[i])){
                                        meetingModelList.add(meetingModel);
                                    }
                                }
                                ListDetailFragment weekFragment =(ListDetailFragment) adapter.getItem(i);
                                weekFragment.updateData(meetingModelList);
                            }
                            // hutool dayOfWeek: Sunday = 1, Monday = 2; map Monday..Sunday to 0..6
                            int selectPage = DateUtil.dayOfWeek(new Date()) - 2;
                            // Sunday gives 1 - 2 = -1, which maps to page 6. Wednesday gives 4 - 2
                            // = 2.
                            if (selectPage < 0) {
                                selectPage = 6;
                            }
                            binding.meetingFgPager.setCurrentItem(selectPage);
                            // Repeats the tab-listener logic for today's page, because setting the
                            // current item does not go through that listener here.
                            ListDetailFragment listDetailFragment = (ListDetailFragment) adapter.getItem(selectPage);
                            boolean hasData = listDetailFragment.hasData(true);
                            listDetailFragment.setHomeMeetingExpanded(hasData);
                            RxBus.getDefault().post(new MyEvent(EventConstant.REFRESH_HOME_CARD,
                                new LayoutHeight(listDetailFragment.getHomeMeetingHeightDp(hasData), 0)));
                        } else {
                            ToastUtil.show(ctx, objectRoot.getMessage());
                        }
                    }
                 });
    }

    /**
     * Full week list from the last successful reply. It stays null until one arrives.
     */
    private List<MeetingModel> mainPageData;

    public List<MeetingModel> getDataList(){
        return mainPageData;
    }

    /**
     * Reports whether the page under the selected tab has meetings. It is false while the view is
     * not ready.
     */
    public boolean hasData() {
        if (isViewNoReady()) {
            return false;
        }
        ListDetailFragment listDetailFragment = (ListDetailFragment) adapter.getItem(binding.meetingFgTable.getSelectedTabPosition());
        return listDetailFragment.hasData(true);
    }

    public void setHomeExpanded(boolean expanded) {
        if (isViewNoReady()) {
            return;
        }
        // The selected tab position is -1 when no tab is selected. In that case the pager's
        // current item is used instead.
        int selectedPosition = binding.meetingFgTable.getSelectedTabPosition();
        if (selectedPosition < 0) {
            selectedPosition = binding.meetingFgPager.getCurrentItem();
        }
        ListDetailFragment listDetailFragment = (ListDetailFragment) adapter.getItem(selectedPosition);
        listDetailFragment.setHomeMeetingExpanded(expanded);
    }

    public int getHomeCardHeightDp(boolean hasData) {
        if (isViewNoReady()) {
            // Falls back to 50 dp when there is no view to measure.
            return 50;
        }
        int selectedPosition = binding.meetingFgTable.getSelectedTabPosition();
        if (selectedPosition < 0) {
            selectedPosition = binding.meetingFgPager.getCurrentItem();
        }
        ListDetailFragment listDetailFragment = (ListDetailFragment) adapter.getItem(selectedPosition);
        return listDetailFragment.getHomeMeetingHeightDp(hasData);
    }

    /**
     * Returns the week tab strip height plus the selected page's height, both in pixels, or 0
     * before the view is ready.
     */
    public int getHomeCardHeightPx(boolean hasData) {
        if (isViewNoReady()) {
            return 0;
        }
        int selectedPosition = binding.meetingFgTable.getSelectedTabPosition();
        if (selectedPosition < 0) {
            selectedPosition = binding.meetingFgPager.getCurrentItem();
        }
        ListDetailFragment listDetailFragment = (ListDetailFragment) adapter.getItem(selectedPosition);
        return getWeekTabHeightPx() + listDetailFragment.getHomeMeetingHeightPx(hasData);
    }

    private int getWeekTabHeightPx() {
        // A laid-out strip reports its real height. Before layout this is 0, so the strip is
        // measured below instead.
        int height = binding.meetingFgTable.getHeight();
        if (height > 0) {
            return height;
        }
        int width = binding.meetingFgTable.getWidth();
        // Measures at the strip's own width, or the screen width if it has none yet, with an
        // unspecified height. This yields the strip's natural height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width > 0 ? width : ctx.getResources().getDisplayMetrics().widthPixels,
                View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        binding.meetingFgTable.measure(widthSpec, heightSpec);
        return binding.meetingFgTable.getMeasuredHeight();
    }

    private boolean isViewNoReady() {
        return !isAdded() || getView() == null || binding == null;
    }
}
