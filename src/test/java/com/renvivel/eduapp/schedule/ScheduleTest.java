/*
 * Drives the signed-in staff app through Robolectric to check how schedules show: the home card's
 * meeting and course pages with their fold/expand toggle, and the full weekly meeting and
 * timetable screens with their week-stepping buttons. Each test signs in afresh through AppRun,
 * then either taps and reads through the Phone helper's screen dump or walks view trees directly
 * with texts(). page() pulls one day's page out of a ViewPager2. nearest() and distance() pick
 * whichever of two spans lies closest to the real clock, so the folded-row expectations follow the
 * time of day the test runs at.
 */
package com.renvivel.eduapp.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.renvivel.eduapp.AppRun;
import com.renvivel.eduapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import stubs.console.Phone;

/**
 * Meetings and timetable of the staff user t1001 (seed: this week is week 5; meetings on Monday,
 * Wednesday twice and Friday, a Tuesday one in weeks 8-9; courses on Monday, Wednesday twice,
 * Thursday twice (sent out of order) and Saturday). A tall screen lays out every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ScheduleTest {
    /**
     * Start time of each teaching section, indexed by section number minus one, so section 1 reads
     * TIMES[0]; sections() throws for any section outside 1 to 12.
     */
    private static final String[] TIMES = {"08:00", "08:55", "10:00", "10:55", "14:00", "14:55", "16:00",
            "16:55", "19:00", "19:55", "20:50", "21:45"};
    /**
     * Monday of the current week, fixed once at class load; a run that crosses midnight into a new
     * week would compare against the wrong dates.
     */
    private static final LocalDate MONDAY = LocalDate.now().with(DayOfWeek.MONDAY);
    /**
     * Zero-based tab index of today: getValue() runs from 1 for Monday to 7 for Sunday, so
     * Wednesday gives 2, the same positions selectDay() clicks.
     */
    private static final int TODAY = LocalDate.now().getDayOfWeek().getValue() - 1;

    /** The visible texts under a view, in screen order. */
    private static String texts(View v) {
        // Hidden views and missing pages add nothing, so a folded or absent page reads as an empty
        // string.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        // Empty TextViews are skipped so they add no stray spaces; every text that is kept is
        // followed by one space, which is why every expected string ends in a space.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            // Children are visited depth-first in child order, and that order is taken as screen
            // order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static View page(ViewPager2 pager, int position) {
        // ViewPager2 holds its pages in an inner RecyclerView that is its first child;
        // findViewByPosition gives null for a page not yet laid out, which texts() turns into an
        // empty string.
        return ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(position);
    }

    /** Section numbers with their start times, as a course row shows them. */
    private static String sections(int from, int to) {
        StringBuilder out = new StringBuilder();
        for (int i = from; i <= to; i++) {
            // For example, sections(5, 6) yields "5 14:00 6 14:55 ": each number is followed by
            // its start time and a space.
            out.append(i).append(' ').append(TIMES[i - 1]).append(' ');
        }
        return out.toString();
    }

    private static String week(LocalDate monday) {
        // Monday and the Sunday six days later in ISO form, joined by 至, matching the header on
        // both weekly screens.
        return monday + "至" + monday.plusDays(6);
    }

    private static void selectDay(Phone phone, TabLayout days, int day) {
        // Clicks the tab's own view as a person would, then waits half a second so the pager can
        // scroll to and lay out the chosen page before it is read.
        days.getTabAt(day).view.performClick();
        phone.waitSeconds(0.5);
    }

    @Test
    public void homeCardShowsThisWeeksMeetings() {
        Phone phone = AppRun.signIn("t1001", "Teach@2024");
        assertTrue(phone.waitFor("第5周", 10));
        // Today's date appears in two-digit month and day form on the card's date label.
        assertTrue(phone.screen().contains("main_meet_day MaterialTextView \""
                + LocalDate.now().format(DateTimeFormatter.ofPattern("MM月dd日")) + "\""));
        View card = page((ViewPager2) phone.find("meeting_viewpager"), 0);
        TabLayout days = card.findViewById(R.id.meeting_fg_table);
        ViewPager2 pager = card.findViewById(R.id.meeting_fg_pager);
        // The card opens on today's tab, so other days are reached only through selectDay.
        assertEquals(TODAY, days.getSelectedTabPosition());

        // a day without meetings: nothing folded, "no meeting today" when opened
        selectDay(phone, days, 1);
        // Tab 1 is Tuesday, which has no meetings this week; while folded, its page shows nothing
        // at all, not even the empty-day message.
        assertEquals("", texts(page(pager, 1)));
        assertEquals("展开", ((TextView) phone.find("expand_main")).getText().toString());
        phone.tap("expand_main");
        // Expanding shows the empty-day message as the page's only text.
        assertEquals("今日无会议 ", texts(page(pager, 1)));

        // a day with two meetings opens with both; folded it keeps the nearest one
        selectDay(phone, days, 2);
        String both = texts(page(pager, 2));
        assertTrue(both, both.contains("教研室集体备课 09:00 信息楼510 参加校领导:王建国 参加部门及人员:数据结构课程组"));
        assertTrue(both, both.contains("课程思政教学研讨 14:30"));
        // The Tuesday page was expanded just before, and the toggle still reads 收起 here with both
        // meetings shown, so the expanded state carries over to the next day selected.
        assertEquals("收起", ((TextView) phone.find("expand_main")).getText().toString());
        phone.tap("expand_main");
        phone.waitSeconds(0.5);
        String folded = texts(page(pager, 2));
        LocalDate wednesday = MONDAY.plusDays(2);
        // The meeting kept when folded depends on the clock. The spans are 09:00-10:00 and
        // 14:30-16:00 on this week's Wednesday. At 12:00 that Wednesday, the first span ended 120
        // minutes ago and the second starts in 150 minutes, so the first is kept.
        String nearest = nearest(LocalDateTime.now(),
                wednesday.atTime(9, 0), wednesday.atTime(10, 0), wednesday.atTime(14, 30), wednesday.atTime(16, 0))
                ? "教研室集体备课" : "课程思政教学研讨";
        // The folded page must begin with the kept meeting and must not show the other meeting's
        // start time.
        assertTrue(folded, folded.startsWith(nearest) && !folded.contains(nearest.equals("教研室集体备课") ? "14:30" : "09:00"));
        assertEquals("展开", ((TextView) phone.find("expand_main")).getText().toString());
    }

    /** True when the first span [s1, e1] is at least as near to now as the second. */
    private static boolean nearest(LocalDateTime now, LocalDateTime s1, LocalDateTime e1, LocalDateTime s2, LocalDateTime e2) {
        // The <= means a tie goes to the first span.
        return distance(now, s1, e1) <= distance(now, s2, e2);
    }

    /**
     * Minutes between now and a span: zero inside it, ends included, otherwise the gap to the
     * nearer edge. toMinutes truncates, so 59 seconds before the start counts as 0.
     */
    private static long distance(LocalDateTime now, LocalDateTime start, LocalDateTime end) {
        if (now.isBefore(start)) {
            return java.time.Duration.between(now, start).toMinutes();
        }
        return now.isAfter(end) ? java.time.Duration.between(end, now).toMinutes() : 0;
    }

    @Test
    public void meetingsWeekByWeek() {
        Phone phone = AppRun.signIn("t1001", "Teach@2024");
        // From the home card's meetings page, meeting_more opens the weekly meetings screen.
        phone.tap("meeting_more");
        assertTrue(phone.waitFor("第5周主要公务安排", 10));
        assertTrue(phone.screen().contains(week(MONDAY)));
        assertTrue(phone.waitFor(MONDAY + " 星期一", 10));
        String shown = texts(phone.find("meeting_content"));
        // Each day's block begins with its date and weekday, followed by each meeting's title,
        // time, room and attendees; Wednesday's two meetings sit under one header.
        assertTrue(shown, shown.startsWith(MONDAY + " 星期一 学院周例会 09:00"));
        assertTrue(shown, shown.contains(MONDAY.plusDays(2) + " 星期三 教研室集体备课 09:00 信息楼510"));
        assertTrue(shown, shown.contains("课程思政教学研讨 14:30 信息楼第二会议室 参加校领导:王建国 参加部门及人员:课程组教师 "
                + MONDAY.plusDays(4) + " 星期五 党支部理论学习 15:00"));
        // Tuesday has no meeting this week, so no Tuesday header appears.
        assertFalse(shown, shown.contains("星期二"));

        phone.tap("上周回看");
        assertTrue(phone.waitFor("第4周主要公务安排", 10));
        assertTrue(phone.screen().contains(week(MONDAY.minusWeeks(1))));
        assertTrue(phone.waitFor(MONDAY.minusWeeks(1) + " 星期一", 10));

        phone.tap("本周安排");
        assertTrue(phone.waitFor("第5周主要公务安排", 10));
        // the week's meetings come in their own answer: the next week is asked for once they show
        assertTrue(phone.waitFor(MONDAY.plusDays(2) + " 星期三", 10));
        // Steps forward one week at a time to week 8, waiting for each week's Wednesday row before
        // the next tap.
        for (int week = 6; week <= 8; week++) {
            phone.tap("下周安排");
            assertTrue(phone.waitFor("第" + week + "周主要公务安排", 10));
            // plusWeeks(week - 5) maps a week number to its Monday relative to this week, so week
            // 8 is MONDAY plus three weeks.
            assertTrue(phone.waitFor(MONDAY.plusWeeks(week - 5).plusDays(2) + " 星期三", 10));
        }
        assertTrue(phone.screen().contains(week(MONDAY.plusWeeks(3))));
        // Week 8 holds the Tuesday meeting, so its Tuesday header and title are checked here.
        assertTrue(phone.screen(), phone.screen().contains(MONDAY.plusWeeks(3).plusDays(1) + " 星期二"));
        assertTrue(phone.screen().contains("期中教学检查工作部署"));
    }

    @Test
    public void homeCardShowsTodaysCourses() {
        Phone phone = AppRun.signIn("t1001", "Teach@2024");
        // Switches the home card to its courses page, which is page 1 of meeting_viewpager.
        phone.tap("教学安排");
        phone.waitSeconds(0.5);
        View card = page((ViewPager2) phone.find("meeting_viewpager"), 1);
        TabLayout days = card.findViewById(R.id.meeting_fg_table);
        ViewPager2 pager = card.findViewById(R.id.meeting_fg_pager);
        assertEquals(TODAY, days.getSelectedTabPosition());

        // the nearest of Wednesday's two courses, placed on today's clock
        selectDay(phone, days, 2);
        LocalDate today = LocalDate.now();
        // Both course spans are placed on today's date, not on Wednesday. Sections 1-2 run
        // 08:00-08:55 and 5-6 run 14:00-14:55. At 11:00 the first span ended 125 minutes ago and
        // the second starts in 180 minutes, so sections 1-2 are kept.
        boolean first = nearest(LocalDateTime.now(), today.atTime(8, 0), today.atTime(8, 55),
                today.atTime(14, 0), today.atTime(14, 55));
        assertEquals(first ? sections(1, 2) + "操作系统 临潼校区信息楼401王建国 计科2101 "
                : sections(5, 6) + "数据结构 金花校区教学楼B-102王建国 软工2102 ", texts(page(pager, 2)));
        phone.tap("expand_main");
        phone.waitSeconds(0.5);
        // Expanded, both courses show in section order, each after its two section labels.
        assertEquals(sections(1, 2) + "操作系统 临潼校区信息楼401王建国 计科2101 "
                + sections(5, 6) + "数据结构 金花校区教学楼B-102王建国 软工2102 ", texts(page(pager, 2)));

        // a day without courses
        selectDay(phone, days, 1);
        // Tuesday has no courses: its page is empty until expand_main is tapped.
        assertEquals("", texts(page(pager, 1)));
        phone.tap("expand_main");
        phone.waitSeconds(0.5);
        assertEquals("今日无课程 ", texts(page(pager, 1)));
    }

    @Test
    public void timetableWeekByWeekFillsFreePeriods() {
        Phone phone = AppRun.signIn("t1001", "Teach@2024");
        phone.tap("教学安排");
        // From the courses page, meeting_more opens the full timetable.
        phone.tap("meeting_more");
        assertTrue(phone.waitFor("第5周教学安排", 10));
        // Waiting for a Thursday course title makes sure the week's courses have arrived before
        // any page is read.
        assertTrue(phone.waitFor("算法设计", 10));
        assertTrue(phone.screen().contains(week(MONDAY)));
        TabLayout days = (TabLayout) phone.find("act_meeting_table");
        // One tab for each day, Monday to Sunday.
        assertEquals(7, days.getTabCount());
        assertEquals(TODAY, days.getSelectedTabPosition());

        // One string per day, Monday first. Every day lists all twelve sections: a free section
        // shows only its number and time, and a course shows its section pair followed by its
        // details.
        String[] expected = {
                sections(1, 2) + sections(3, 4) + "数据结构 临潼校区教学楼A-203王建国 计科2101 " + sections(5, 12),
                sections(1, 12),
                // the free periods between the first and second course
                sections(1, 2) + "操作系统 临潼校区信息楼401王建国 计科2101 " + sections(3, 4)
                        + sections(5, 6) + "数据结构 金花校区教学楼B-102王建国 软工2102 " + sections(7, 12),
                // the server sends 7-8 before 1-2
                sections(1, 2) + "算法设计 金花校区教学楼B-205王建国 软工2102 " + sections(3, 6)
                        + sections(7, 8) + "计算机网络 临潼校区信息楼402王建国 计科2101 " + sections(9, 12),
                sections(1, 12),
                sections(1, 8) + sections(9, 11) + "程序设计实践 临潼校区实验楼C-301王建国 计科2101 " + sections(12, 12),
                sections(1, 12),
        };
        ViewPager2 pager = (ViewPager2) phone.find("act_meeting_pager");
        for (int day = 0; day < 7; day++) {
            assertEquals("day " + day, expected[day], texts(page(pager, day)));
        }

        phone.tap("上一周");
        assertTrue(phone.waitFor("第4周教学安排", 10));
        assertTrue(phone.screen().contains(week(MONDAY.minusWeeks(1))));
        phone.tap("本周课程");
        assertTrue(phone.waitFor("第5周教学安排", 10));
        phone.tap("下一周");
        assertTrue(phone.waitFor("第6周教学安排", 10));
        assertTrue(phone.screen().contains(week(MONDAY.plusWeeks(1))));
        // A fixed two-second wait gives week 6's courses time to arrive, since the pages are then
        // checked against the same rows as week 5.
        phone.waitSeconds(2);
        for (int day = 0; day < 7; day++) {
            assertEquals("day " + day, expected[day], texts(page(pager, day)));
        }
    }
}
