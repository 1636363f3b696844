package com.renvivel.eduapp.model;

import java.util.List;

/**
 * The meetings of one weekday, shown as one group of the meeting list.
 */
public class WeekMeeting {
    private String week;
    private String date;
    /**
     * Unlike DeptInfo.getChild, getMeetings returns null when unset, so callers counting meetings
     * must check for null.
     */
    private List<MeetingModel> meetings;

    public void setWeek(String week) {
        this.week = week;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMeetings(List<MeetingModel> meetings) {
        this.meetings = meetings;
    }

    public String getWeek() {
        return week;
    }

    public String getDate() {
        return date;
    }

    public List<MeetingModel> getMeetings() {
        return meetings;
    }
}
