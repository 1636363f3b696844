/*
 * Shows a week's teaching schedule as seven weekday pages, each a ListDetailFragment under a
 * custom tab. loadData turns a date into its week's start and end, shows that range and starts two
 * independent requests. One response's message replaces the heading. The other's courses are split
 * by the weekday field zj into the seven pages, and fillData pads each day with empty entries for
 * unused sections out of twelve. offset counts weeks from the current one and is changed by the
 * previous, next and current-week buttons.
 */
package com.renvivel.eduapp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

import com.renvivel.base.data.RootStatus;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.Root;
import com.renvivel.base.util.RootList;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.adapter.MyPagerAdapter;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.databinding.ActivityCourseBinding;
import com.renvivel.eduapp.model.CourseModel;
import com.renvivel.eduapp.view.fragment.ListDetailFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class CourseActivity extends BaseActivity<ActivityCourseBinding> {

    private static final String[] WEEKS = new String[]{"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private MyPagerAdapter adapter;
    /**
     * Weeks relative to today: -1 is last week, 0 this week, 1 next week.
     */
    private int offset = 0;

    @Override
    protected void init(Bundle bundle) {
        setTitle("教学安排", binding.header.title, binding.header.left, binding.header.statusBar, binding.header.rightText);
        String weekName = getIntent().getStringExtra("WEEK_NAME");
        String heading = weekName + "教学安排";
        binding.meetingName.setText(heading);

        adapter = new MyPagerAdapter(this);
        for (String week : WEEKS) {
            adapter.addFragment(ListDetailFragment.newInstance(3), week);
        }


        // The limit equals the page count, seven, so every weekday fragment stays created next to
        // the visible one while data is pushed to all pages.
        binding.actMeetingPager.setOffscreenPageLimit(adapter.getItemCount());
        binding.actMeetingPager.setAdapter(adapter);

        new TabLayoutMediator(binding.actMeetingTable, binding.actMeetingPager, (tab, position) -> {
            tab.setCustomView(R.layout.meeting_week_lab);
            View v = tab.getCustomView();
            if (v != null) {
                v.setBackground(ResourcesCompat.getDrawable(act.getResources(), R.drawable.item_week_table, null));
                TextView textView = v.findViewById(R.id.meeting_table_item);
                textView.setText(adapter.getFragmentTitle(position));
            }
        }).attach();

        binding.actMeetingTable.setSelectedTabIndicator(0);

        TabLayout.Tab tab = binding.actMeetingTable.getTabAt(0);
        if (tab != null) {
            View v = tab.getCustomView();
            if (v != null) {
                v.setSelected(true);
            }
        }

        // Hutool's dayOfWeek counts Sunday as 1 and Saturday as 7. Subtracting 2 maps Monday to
        // page 0 and Saturday to 5, and Sunday's -1 is wrapped to 6, the last page.
        int currentWeek = DateUtil.dayOfWeek(new Date());
        currentWeek -= 2;
        if (currentWeek < 0) {
            currentWeek = 6;
        }
        binding.actMeetingPager.setCurrentItem(currentWeek);
        binding.actMeetingPrevious.setText("上一周");
        binding.actMeetingNow.setText("本周课程");
        binding.actMeetingNext.setText("下一周");

        eventSub = RxView.clicks(binding.actMeetingPrevious).subscribe(unit -> {
            offset--;
            // Example: two taps on previous give offset -2, so the shown week is the one
            // containing the date two weeks before today.
            loadData(DateUtil.offsetWeek(new Date(), offset));
        });

        eventSub = RxView.clicks(binding.actMeetingNext).subscribe(unit -> {
            offset++;
            loadData(DateUtil.offsetWeek(new Date(), offset));
        });

        eventSub = RxView.clicks(binding.actMeetingNow).subscribe(unit -> {
            offset = 0;
            loadData(new Date());
        });


        loadData(new Date());

    }

    private void loadData(Date date) {
        DateTime startTime = DateUtil.beginOfWeek(date);
        DateTime endTime = DateUtil.endOfWeek(date);
        String text = startTime.toDateStr() + "至" + endTime.toDateStr();
        binding.weekName.setText(text);
        // The two requests are independent, so the heading and the pages may update in either
        // order. Only the week's start date is sent for the course list.
        getWeekSchedule(startTime, endTime);
        getCourseData(startTime);
    }

    private void getCourseData(DateTime dateTime) {
        NetUtil.lobby(act).courseList(dateTime.toDateStr())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<RootList<CourseModel>>(TAG) {
                    @Override
                    public void onNextReal(RootList<CourseModel> courseModelRootList) {
                        if (courseModelRootList.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            dispatchData(courseModelRootList.getData());
                        } else {
                            ToastUtil.show(act, courseModelRootList.getMessage());
                        }
                    }
                });
    }

    private void dispatchData(List<CourseModel> data) {
        // Day index i maps to zj value i + 1, so zj "1" fills the first tab and "7" the last;
        // courses with any other zj value are left out.
        for (int i = 0; i < WEEKS.length; i++) {
            List<CourseModel> dayCourses = new ArrayList<>();
            for (CourseModel m : data) {
                if (Objects.equals(m.getZj(), String.valueOf(i + 1))) {
                    dayCourses.add(m);
                }
            }
            List<CourseModel> filledDay = fillData(dayCourses);
            ((ListDetailFragment) adapter.getItem(i)).updateCourseData(filledDay);
        }
    }

    // Fills free periods (out of 12 per day) between the given courses with empty entries
    private List<CourseModel> fillData(List<CourseModel> list) {
        // The gaps are measured between neighbours, so the courses are put in section order first.
        Collections.sort(list);
        List<CourseModel> resultData = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each jc must be "start-end" with integer parts; any other form makes parseInt or the
            // index access throw.
            String[] range = list.get(i).getJc().split("-");
            int nextIndex = i + 1;
            // This branch handles the last of several courses: a trailing free block runs from the
            // section after its end to 12. A lone course is handled in the i == 0 branch instead,
            // which is why i != 0 is required here.
            if (nextIndex == list.size() && i != 0) {
                if (12 - Integer.parseInt(range[1]) > 0) {
                    CourseModel m = new CourseModel();
                    m.setJc((Integer.parseInt(range[1]) + 1) + "-12");
                    resultData.add(m);
                }
            } else if (i == 0) {
                // A leading free block covers the sections before the first course; a course
                // starting at 1 gives freeEnd 0 and adds nothing.
                int freeEnd = Integer.parseInt(range[0]) - 1;
                if (freeEnd > 0) {
                    CourseModel m = new CourseModel();
                    m.setJc("1-" + freeEnd);
                    resultData.add(m);
                }

                if (list.size() == 1) {
                    if (12 - Integer.parseInt(range[1]) > 0) {
                        CourseModel model = new CourseModel();
                        model.setJc((Integer.parseInt(range[1]) + 1) + "-12");
                        resultData.add(model);
                    }
                }
            }
            if (nextIndex < list.size()) {
                String[] nextRange = list.get(nextIndex).getJc().split("-");
                // Worked example for "3-4" and "7-8": i = 0 adds "1-2" and, since 7 - 4 = 3 > 1,
                // the gap "5-6"; i = 1 adds "9-12". A gap of exactly 1 means the courses are
                // adjacent and adds nothing.
                int gap = Integer.parseInt(nextRange[0]) - Integer.parseInt(range[1]);
                if (gap > 1) {
                    CourseModel m = new CourseModel();
                    m.setJc((Integer.parseInt(range[1]) + 1) + "-" + (Integer.parseInt(nextRange[0]) - 1));
                    resultData.add(m);
                }
            }

            resultData.add(list.get(i));

        }

        // A day with no courses skips the loop and gets a single free block for all twelve
        // sections.
        if (CollectionUtil.isEmpty(list)) {
            CourseModel m = new CourseModel();
            m.setJc("1-12");
            resultData.add(m);
        }

        // The padding blocks are appended out of order, so the whole list is sorted again with
        // CourseModel's ordering before it goes to the page. In the example the result is 1-2,
        // 3-4, 5-6, 7-8, 9-12.
        Collections.sort(resultData);
        return resultData;
    }

    @Override
    protected ActivityCourseBinding setLayout() {
        return ActivityCourseBinding.inflate(getLayoutInflater());
    }


    private void getWeekSchedule(DateTime startTime, DateTime endTime) {
        NetUtil.lobby(act).weekSchedule(startTime.toDateStr(), endTime.toDateStr())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Root<String>>(TAG) {
                    @Override
                    public void onNextReal(Root<String> root) {
                        // The heading is replaced with the response message whatever its error
                        // code, overwriting the WEEK_NAME heading set in init.
                        String heading = root.getMessage() + "教学安排";
                        binding.meetingName.setText(heading);
                    }
                });
    }
}
