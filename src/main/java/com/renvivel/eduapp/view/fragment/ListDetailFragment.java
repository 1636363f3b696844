/*
 * Shows one list of meetings or courses. The integer "type" argument read in init picks both the
 * data kind and the list view: types 0 and 2 use fgNoscrollList with 15 dp side padding, and types
 * 1 and 3 use fgListList. Callers push data through updateData or updateCourseData, and the
 * adapter's list is refilled in place from it. For types 0 and 2, unless the matching expanded
 * flag is set, only the one item whose time window lies nearest to now is shown. The height
 * getters measure rows off-screen so a caller can size the container for either state.
 */
package com.renvivel.eduapp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.renvivel.base.util.PublicUtil;
import com.renvivel.base.view.BaseFragment;
import com.renvivel.eduapp.adapter.MyCourseListAdapter;
import com.renvivel.eduapp.adapter.MyMeetingListAdapter;
import com.renvivel.eduapp.databinding.FragmentListDetailBinding;
import com.renvivel.eduapp.model.CourseModel;
import com.renvivel.eduapp.model.MeetingModel;
import com.renvivel.eduapp.util.DisplayUtils;
import com.tencent.upgrade.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ListDetailFragment extends BaseFragment<FragmentListDetailBinding> {
    /**
     * Used by the height getters for every other page type, for an expanded empty list and as the
     * fixed dp result when there is data.
     */
    private static final int EMPTY_HEIGHT_DP = 50;
    /**
     * find() is used with this pattern, so the first time anywhere in the text wins: "09:30-10:15"
     * yields "09:30".
     */
    private static final Pattern TIME_PATTERN = Pattern.compile("(\\d{1,2}:\\d{2})");
    private static final Pattern MONTH_DAY_PATTERN = Pattern.compile("(\\d{1,2})月(\\d{1,2})日");
    /**
     * Tried before MONTH_DAY_PATTERN, because that pattern would also match the month and day part
     * of a full date and lose the year.
     */
    private static final Pattern YEAR_MONTH_DAY_PATTERN = Pattern.compile("(\\d{4})年(\\d{1,2})月(\\d{1,2})日");
    private MyMeetingListAdapter meetingListAdapter;
    private MyCourseListAdapter courseListAdapter;
    /**
     * Rows the meeting adapter shows. It is given to the adapter in init and afterwards only
     * cleared and refilled, each time followed by notifyDataSetChanged.
     */
    private final List<MeetingModel> dataList = new ArrayList<>();
    /**
     * Every meeting from the last updateData call; dataList is derived from it on each apply.
     */
    private final List<MeetingModel> fullMeetingList = new ArrayList<>();
    private final List<CourseModel> courseDataList = new ArrayList<>();
    private final List<CourseModel> fullCourseList = new ArrayList<>();
    /**
     * Course data that came while binding was null; onViewCreated replays it once.
     */
    private List<CourseModel> pendingCourseList;
    /**
     * 0 and 1 are meeting pages, 2 and 3 are course pages; it falls back to 0 when the argument is
     * absent.
     */
    private int pageType;
    /**
     * Only changed for type 0. When it is false and there is data, the page shows just the nearest
     * meeting.
     */
    private boolean isHomeMeetingExpanded;
    /**
     * Only changed for type 2, with the same single-item rule as the meeting flag.
     */
    private boolean isHomeCourseExpanded;
    @Override
    protected FragmentListDetailBinding setLayout(LayoutInflater inflater, ViewGroup container) {
        return FragmentListDetailBinding.inflate(inflater, container,false);
    }
    @Override
    protected void init(Bundle savedInstanceState) {

        final Bundle bundle = getArguments();
        // With no arguments no adapter is created; the meeting and course apply methods skip
        // notifyDataSetChanged when their adapter is null.
        if (bundle == null) return;
        pageType=bundle.getInt("type",0);
        if (pageType == 0) {
            meetingListAdapter = new MyMeetingListAdapter(dataList, ctx);
            meetingListAdapter.setType(pageType);
            binding.fgNoscrollList.setAdapter(meetingListAdapter);
            // This padding is what measureListViewHeight subtracts from the list width before
            // measuring rows.
            binding.fgNoscrollList.setPadding(
                    DisplayUtils.dp2px(ctx, 15),
                    0,
                    DisplayUtils.dp2px(ctx, 15),
                    0
            );
            binding.fgListList.setVisibility(View.GONE);
            binding.fgNoscrollList.setVisibility(View.VISIBLE);
            return;
        }
        if (pageType == 1) {
            meetingListAdapter = new MyMeetingListAdapter(dataList, ctx);
            meetingListAdapter.setType(pageType);
            binding.fgListList.setAdapter(meetingListAdapter);
            return;
        }
        if (pageType == 2) {
            courseListAdapter = new MyCourseListAdapter(courseDataList, ctx);
            binding.fgNoscrollList.setAdapter(courseListAdapter);
            binding.fgNoscrollList.setPadding(
                    DisplayUtils.dp2px(ctx, 15),
                    0,
                    DisplayUtils.dp2px(ctx, 15),
                    0
            );
            binding.fgListList.setVisibility(View.GONE);
            binding.fgNoscrollList.setVisibility(View.VISIBLE);
            return;
        }
        // Visibility is left as the layout sets it; updateCourseData shows or hides fgListList
        // later.
        if (pageType == 3) {
            courseListAdapter = new MyCourseListAdapter(courseDataList, ctx);
            binding.fgListList.setAdapter(courseListAdapter);
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared after use so a later view creation does not apply the same data again.
        if (pendingCourseList != null) {
            updateCourseData(pendingCourseList);
            pendingCourseList = null;
        }
    }

    //为了给adapter传一个type参数过来
    public static ListDetailFragment newInstance(Integer type) {
        final ListDetailFragment fragment = new ListDetailFragment();
        final Bundle args = new Bundle();
        // The boxed type is unboxed here, so a null type throws NullPointerException.
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }
    //更新会议数据

    public void updateData(List<MeetingModel> dataList) {
        // Unlike course data, meeting data that comes before the view exists is only logged and is
        // not kept.
        if (binding == null) {
            LogUtil.e(TAG, "ListDetailFragment binding is null,type is meeting");
            return;
        }
        // Contents are copied, so later changes to the caller's list do not reach the page; null
        // or empty input leaves it empty.
        fullMeetingList.clear();
        if (CollectionUtil.isNotEmpty(dataList)) {
            fullMeetingList.addAll(dataList);
        }
        applyMeetingData();
    }

    public void setHomeMeetingExpanded(boolean expanded) {
        if (pageType != 0) {
            return;
        }
        // The flag is stored even without a view; it takes effect on the next updateData.
        isHomeMeetingExpanded = expanded;
        if (binding != null) {
            applyMeetingData();
        }
    }

    private void applyMeetingData() {
        final List<MeetingModel> displayDataList = getMeetingDisplayList();
        this.dataList.clear();
        if (CollectionUtil.isNotEmpty(displayDataList)) {
            this.dataList.addAll(displayDataList);
        }
        if (CollectionUtil.isEmpty(displayDataList)) {
            binding.fgNoscrollList.setVisibility(View.GONE);
            binding.fgListList.setVisibility(View.GONE);
            // An empty collapsed type 0 page shows neither list nor notice; an expanded type 0
            // page and a type 1 page show the "no meetings" text.
            if (pageType == 0 && !isHomeMeetingExpanded) {
                binding.emptyNotice.setVisibility(View.GONE);
            } else {
                binding.emptyNotice.setText("今日无会议");
                binding.emptyNotice.setVisibility(View.VISIBLE);
            }
            if (meetingListAdapter != null) meetingListAdapter.notifyDataSetChanged();
            return;
        }

        binding.emptyNotice.setVisibility(View.GONE);
        // Exactly one of the two lists is made visible, matching where init attached the adapter.
        binding.fgListList.setVisibility(pageType == 1 ? View.VISIBLE : View.GONE);
        binding.fgNoscrollList.setVisibility(pageType == 0 ? View.VISIBLE : View.GONE);
        if (meetingListAdapter != null) meetingListAdapter.notifyDataSetChanged();
    }

    private List<MeetingModel> getMeetingDisplayList() {
        // A collapsed type 0 page with data gets a one-item list. An expanded page, a type 1 page
        // or an empty list gets a copy of all meetings.
        if (pageType == 0 && !isHomeMeetingExpanded && !CollectionUtil.isEmpty(fullMeetingList)) {
            final List<MeetingModel> list = new ArrayList<>();
            list.add(findNearestMeeting(fullMeetingList));
            return list;
        }
        return new ArrayList<>(fullMeetingList);
    }

    /**
     * Picks the smallest distance, and ties keep the earlier meeting. At 10:00, a meeting from
     * 09:00 to 09:30 and one from 10:30 to 11:00 are both 30 minutes away, so the first wins; one
     * from 09:45 to 10:15 scores 0 and beats both.
     */
    private MeetingModel findNearestMeeting(List<MeetingModel> meetingList) {
        MeetingModel nearestMeeting = meetingList.get(0);
        long now = System.currentTimeMillis();
        long nearestDistance = Long.MAX_VALUE;
        for (MeetingModel meeting : meetingList) {
            long distance = getMeetingDistance(meeting, now);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearestMeeting = meeting;
            }
        }
        return nearestMeeting;
    }

    private long getMeetingDistance(MeetingModel meeting, long now) {
        Date startDate = parseMeetingDateTime(meeting.getPlanDate(), meeting.getPlanTime());
        Date endDate = parseMeetingDateTime(meeting.getPlanDate(), meeting.getPlanTimeEnd());
        if (startDate == null && endDate == null) {
            // One less than the starting distance in findNearestMeeting, so the first meeting
            // still wins when none can be parsed, while any parseable meeting beats it.
            return Long.MAX_VALUE - 1;
        }
        // When only one end parses, the window shrinks to that single instant.
        long startTime = startDate != null ? startDate.getTime() : endDate.getTime();
        long endTime = endDate != null ? endDate.getTime() : startTime;
        if (now >= startTime && now <= endTime) {
            return 0;
        }
        if (now < startTime) {
            return startTime - now;
        }
        return now - endTime;
    }

    private Date parseMeetingDateTime(String planDate, String timeText) {
        // Both the date and some h:mm inside the time text are required, or the meeting has no
        // usable instant.
        String time = extractTime(timeText);
        if (planDate == null || time == null) {
            return null;
        }
        String dateText = normalizePlanDate(planDate);
        if (dateText == null) {
            return null;
        }
        try {
            // Any parse failure, for example an out-of-range hour, is logged and treated as no
            // time.
            return DateUtil.parse(dateText + " " + time, "yyyy-MM-dd HH:mm");
        } catch (Exception e) {
            LogUtil.e(TAG, "parseMeetingDateTime failed, planDate=" + planDate + ", timeText=" + timeText);
            return null;
        }
    }

    private String extractTime(String timeText) {
        if (timeText == null) {
            return null;
        }
        Matcher matcher = TIME_PATTERN.matcher(timeText);
        if (!matcher.find()) {
            return null;
        }
        return matcher.group(1);
    }

    private String normalizePlanDate(String planDate) {
        String normalized = planDate.trim();
        // An ISO-like date is passed on unchanged, so single-digit parts such as "-3-5" reach the
        // parser without padding.
        if (normalized.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            return normalized;
        }
        Matcher yearMonthDayMatcher = YEAR_MONTH_DAY_PATTERN.matcher(normalized);
        if (yearMonthDayMatcher.find()) {
            // Month and day are zero-padded: year Y, month 3, day 5 gives "Y-03-05".
            return String.format(
                    Locale.getDefault(),
                    "%s-%02d-%02d",
                    yearMonthDayMatcher.group(1),
                    Integer.parseInt(yearMonthDayMatcher.group(2)),
                    Integer.parseInt(yearMonthDayMatcher.group(3))
            );
        }
        Matcher monthDayMatcher = MONTH_DAY_PATTERN.matcher(normalized);
        if (!monthDayMatcher.find()) {
            return null;
        }
        // A month-day text has no year, so the current calendar year is supplied.
        return String.format(
                Locale.getDefault(),
                "%d-%02d-%02d",
                Calendar.getInstance().get(Calendar.YEAR),
                Integer.parseInt(monthDayMatcher.group(1)),
                Integer.parseInt(monthDayMatcher.group(2))
        );
    }

    //更新课程数据

    public void updateCourseData(List<CourseModel> dataList) {
        if (binding == null) {
            LogUtil.e(TAG, "ListDetailFragment binding is null,type is course");
            // Kept until the view is built, as the day pages may not exist yet when the courses come.
            pendingCourseList = dataList;
            return;
        }
        // Only type 2 goes through the collapse logic; any other page puts the whole list into the
        // adapter's list directly.
        if (pageType == 2) {
            fullCourseList.clear();
            if (CollectionUtil.isNotEmpty(dataList)) {
                fullCourseList.addAll(dataList);
            }
            applyCourseData();
            return;
        }
        // This path calls courseListAdapter without a null check, and init creates that adapter
        // only for types 2 and 3.
        if (CollectionUtil.isEmpty(dataList)) {
            binding.fgNoscrollList.setVisibility(View.GONE);
            binding.fgListList.setVisibility(View.GONE);
            binding.emptyNotice.setText("今日无课程");
            binding.emptyNotice.setVisibility(View.VISIBLE);
            this.courseDataList.clear();
            courseListAdapter.notifyDataSetChanged();
        } else {
            binding.emptyNotice.setVisibility(View.GONE);
            binding.fgListList.setVisibility(View.VISIBLE);
            this.courseDataList.clear();
            this.courseDataList.addAll(dataList);
            courseListAdapter.notifyDataSetChanged();
        }
    }

    public void setHomeCourseExpanded(boolean expanded) {
        if (pageType != 2) {
            return;
        }
        // As with meetings, the flag is kept without a view and is used by the next
        // updateCourseData.
        isHomeCourseExpanded = expanded;
        if (binding != null) {
            applyCourseData();
        }
    }

    private void applyCourseData() {
        final List<CourseModel> displayDataList = getCourseDisplayList();
        this.courseDataList.clear();
        if (CollectionUtil.isNotEmpty(displayDataList)) {
            this.courseDataList.addAll(displayDataList);
        }
        if (CollectionUtil.isEmpty(displayDataList)) {
            binding.fgNoscrollList.setVisibility(View.GONE);
            binding.fgListList.setVisibility(View.GONE);
            // No pageType check is needed here, because applyCourseData is only reached for type
            // 2.
            if (!isHomeCourseExpanded) {
                binding.emptyNotice.setVisibility(View.GONE);
            } else {

                binding.emptyNotice.setText("今日无课程");
                binding.emptyNotice.setVisibility(View.VISIBLE);
            }
            if (courseListAdapter != null) courseListAdapter.notifyDataSetChanged();
            return;
        }

        binding.emptyNotice.setVisibility(View.GONE);
        // A type 2 page always uses fgNoscrollList, the list init attached the course adapter to.
        binding.fgListList.setVisibility(View.GONE);
        binding.fgNoscrollList.setVisibility(View.VISIBLE);
        if (courseListAdapter != null) courseListAdapter.notifyDataSetChanged();
    }

    private List<CourseModel> getCourseDisplayList() {
        if (pageType == 2 && !isHomeCourseExpanded && !CollectionUtil.isEmpty(fullCourseList)) {
            final List<CourseModel> list = new ArrayList<>();
            list.add(findNearestCourse(fullCourseList));
            return list;
        }
        return new ArrayList<>(fullCourseList);
    }

    /**
     * Same rules as findNearestMeeting: smallest distance wins, ties keep the earlier course, and
     * if none parse the first course is returned.
     */
    private CourseModel findNearestCourse(List<CourseModel> courseList) {
        CourseModel nearestCourse = courseList.get(0);
        long now = System.currentTimeMillis();
        long nearestDistance = Long.MAX_VALUE;
        for (CourseModel course : courseList) {
            long distance = getCourseDistance(course, now);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearestCourse = course;
            }
        }
        return nearestCourse;
    }

    private long getCourseDistance(CourseModel course, long now) {
        // The start comes from the first section number in the course's jc value and the end from
        // the second.
        Date startDate = parseCourseDateTime(course, true);
        Date endDate = parseCourseDateTime(course, false);
        if (startDate == null && endDate == null) {
            return Long.MAX_VALUE - 1;
        }
        long startTime = startDate != null ? startDate.getTime() : endDate.getTime();
        long endTime = endDate != null ? endDate.getTime() : startTime;
        if (now >= startTime && now <= endTime) {
            return 0;
        }
        if (now < startTime) {
            return startTime - now;
        }
        return now - endTime;
    }

    private Date parseCourseDateTime(CourseModel course, boolean isStart) {
        // The section-time table is read and parsed again on every call, so twice per course
        // during a nearest search.
        final List<String> courseTimeList = getCourseSectionTimes();
        if (CollectionUtil.isEmpty(courseTimeList) || course == null || course.getJc() == null) {
            return null;
        }
        // A jc value of "3-4" maps the start to table entry index 2 and the end to index 3. A
        // single number with no dash gives null, and only the first two parts are used.
        final String[] sections = course.getJc().split("-");
        if (sections.length < 2) {
            return null;
        }
        try {
            int sectionNumber = Integer.parseInt(isStart ? sections[0] : sections[1]);
            int index = sectionNumber - 1;
            if (index < 0 || index >= courseTimeList.size()) {
                return null;
            }
            // The first h:mm in the entry is taken for both the start and the end lookup.
            String time = extractTime(courseTimeList.get(index));
            if (time == null) {
                return null;
            }
            // The date is always today; the course's own date is not consulted.
            String dateText = DateUtil.format(new Date(), "yyyy-MM-dd");
            return DateUtil.parse(dateText + " " + time, "yyyy-MM-dd HH:mm");
        } catch (Exception e) {
            return null;
        }
    }

    private List<String> getCourseSectionTimes() {
        // The table is stored under "COURSE_TIME" as a JSON array of strings, one entry per
        // section in section order.
        String courseTimeJson = PublicUtil.getUserData(ctx, "COURSE_TIME");
        if (courseTimeJson == null || courseTimeJson.isEmpty()) {
            return new ArrayList<>();
        }
        return JSON.parseArray(courseTimeJson, String.class);
    }


    public boolean hasData(boolean isMeeting) {
        // Checks the displayed lists, so a collapsed page reports data when its one nearest item
        // is shown.
        return !(isMeeting ? CollectionUtil.isEmpty(this.dataList) : CollectionUtil.isEmpty(this.courseDataList));
    }

    public int getHomeMeetingHeightDp(boolean expanded) {
        if (pageType != 0) {
            return EMPTY_HEIGHT_DP;
        }
        // Expanded uses the full list whatever the current flag says, so a caller can ask about
        // either state before switching.
        final List<MeetingModel> displayList = expanded ? new ArrayList<>(fullMeetingList) : getMeetingDisplayList();
        if (CollectionUtil.isEmpty(displayList)) {
            // Zero only for a collapsed empty page, matching applyMeetingData hiding both the list
            // and the notice in that state.
            return expanded ? EMPTY_HEIGHT_DP : 0;
        }
        return EMPTY_HEIGHT_DP;
    }

    public int getHomeMeetingHeightPx(boolean expanded) {
        if (pageType != 0) {
            return DisplayUtils.dp2px(ctx, EMPTY_HEIGHT_DP);
        }
        final List<MeetingModel> displayList = expanded ? new ArrayList<>(fullMeetingList) : getMeetingDisplayList();
        if (CollectionUtil.isEmpty(displayList)) {
            return DisplayUtils.dp2px(ctx, expanded ? EMPTY_HEIGHT_DP : 0);
        }
        // A separate adapter is used so that measuring never touches the rows on screen;
        // setType(0) matches the type 0 page's adapter.
        final MyMeetingListAdapter adapter = new MyMeetingListAdapter(displayList, ctx);
        adapter.setType(0);
        return measureListViewHeight(adapter, expanded);
    }

    public int getHomeCourseHeightDp(boolean expanded) {
        if (pageType != 2) {
            return EMPTY_HEIGHT_DP;
        }
        final List<CourseModel> displayList = expanded ? new ArrayList<>(fullCourseList) : getCourseDisplayList();
        if (CollectionUtil.isEmpty(displayList)) {
            return expanded ? EMPTY_HEIGHT_DP : 0;
        }
        return EMPTY_HEIGHT_DP;
    }

    public int getHomeCourseHeightPx(boolean expanded) {
        if (pageType != 2) {
            return DisplayUtils.dp2px(ctx, EMPTY_HEIGHT_DP);
        }
        // Mirrors the meeting version: full list when expanded, nearest course otherwise, and 0 dp
        // only when collapsed and empty.
        final List<CourseModel> displayList = expanded ? new ArrayList<>(fullCourseList) : getCourseDisplayList();
        if (CollectionUtil.isEmpty(displayList)) {
            return DisplayUtils.dp2px(ctx, expanded ? EMPTY_HEIGHT_DP : 0);
        }
        return measureListViewHeight(new MyCourseListAdapter(displayList, ctx), expanded);
    }

    private int measureListViewHeight(ListAdapter adapter, boolean expanded) {
        // Before layout the list width is 0, so the screen width is used instead; the side padding
        // (15 dp each side, set in init) is taken off below.
        int listWidth = binding != null ? binding.fgNoscrollList.getWidth() : 0;
        if (listWidth <= 0) {
            listWidth = ctx.getResources().getDisplayMetrics().widthPixels;
        }
        int contentWidth = listWidth - (binding != null
                ? binding.fgNoscrollList.getPaddingLeft() + binding.fgNoscrollList.getPaddingRight()
                : DisplayUtils.dp2px(ctx, 30));
        // An exact width makes text wrap as it will on screen; the unspecified height lets each
        // row report its natural height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(contentWidth > 0 ? contentWidth : listWidth, View.MeasureSpec.EXACTLY);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as the recycled view makes the adapter build a new row for each
            // position.
            View view = adapter.getView(i, null, binding.fgNoscrollList);
            view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += view.getMeasuredHeight();
        }
        // Dividers sit only between rows: three rows with a 2 px divider add 4 px.
        totalHeight += binding.fgNoscrollList.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        totalHeight += binding.fgNoscrollList.getPaddingTop() + binding.fgNoscrollList.getPaddingBottom();
        return totalHeight;
    }

}
