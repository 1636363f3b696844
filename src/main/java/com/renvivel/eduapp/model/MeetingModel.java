package com.renvivel.eduapp.model;

import java.io.Serializable;

/**
 * A meeting entry. It is Serializable, so renaming or retyping fields breaks previously serialized
 * copies.
 */
public class MeetingModel implements Serializable {
    /**
     * Date and times are kept as strings, and nothing here checks that planTimeEnd comes after
     * planTime.
     */
    private String planDate;
    private String planTime;
    private String planTimeEnd;
    private String week;
    private String name;
    private String locationName;
    /**
     * attendMan is a single string. Any list of attendees inside it is not split here.
     */
    private String attendMan;
    private String content;
    private String chairmanName;

    /**
     * Sets attend man.
     *
     * @param attendMan the attend man
     */
    public void setAttendMan(String attendMan) {
        this.attendMan = attendMan;
    }

    /**
     * Sets chairman name.
     *
     * @param chairmanName the chairman name
     */
    public void setChairmanName(String chairmanName) {
        this.chairmanName = chairmanName;
    }

    /**
     * Sets content.
     *
     * @param content the content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Sets location name.
     *
     * @param locationName the location name
     */
    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    /**
     * Sets name.
     *
     * @param name the name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets plan date.
     *
     * @param planDate the plan date
     */
    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    /**
     * Sets plan time.
     *
     * @param planTime the plan time
     */
    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }

    /**
     * Sets plan time end.
     *
     * @param planTimeEnd the plan time end
     */
    public void setPlanTimeEnd(String planTimeEnd) {
        this.planTimeEnd = planTimeEnd;
    }

    /**
     * Sets week.
     *
     * @param week the week
     */
    public void setWeek(String week) {
        this.week = week;
    }

    /**
     * Gets location name.
     *
     * @return the location name
     */
    public String getLocationName() {
        return locationName;
    }

    /**
     * Gets week.
     *
     * @return the week
     */
    public String getWeek() {
        return week;
    }

    /**
     * Gets plan time end.
     *
     * @return the plan time end
     */
    public String getPlanTimeEnd() {
        return planTimeEnd;
    }

    /**
     * Gets plan time.
     *
     * @return the plan time
     */
    public String getPlanTime() {
        return planTime;
    }

    /**
     * Gets chairman name.
     *
     * @return the chairman name
     */
    public String getChairmanName() {
        return chairmanName;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets content.
     *
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * Gets plan date.
     *
     * @return the plan date
     */
    public String getPlanDate() {
        return planDate;
    }

    /**
     * Gets attend man.
     *
     * @return the attend man
     */
    public String getAttendMan() {
        return attendMan;
    }
}
