/*
 * Plain mutable holder for one notice row, with an id, title, creation time and department name,
 * each set and read as a String.
 */
package com.renvivel.eduapp.model;

/**
 * A notice row of the notice list.
 */
public class NoticeItem {
    private String id;
    private String title;
    /**
     * createdTime is kept as an unparsed String; any formatting or date handling falls to whoever
     * reads it.
     */
    private String createdTime;
    private String deptName;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getDeptName() {
        return deptName;
    }
}
