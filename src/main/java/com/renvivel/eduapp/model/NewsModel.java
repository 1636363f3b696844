/*
 * A plain mutable holder for one news row, filled through its setters and read through the
 * matching getters; no field is checked or derived.
 */
package com.renvivel.eduapp.model;

/**
 * An OA news row: id, title, time, publishing dept and read count.
 */
public class NewsModel {
    private String id;
    private String title;
    private String time;
    private String deptName;
    /**
     * readCount is a primitive int, so a row that never sets it reports 0 rather than null.
     */
    private int readCount;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getDeptName() {
        return deptName;
    }

    public int getReadCount() {
        return readCount;
    }
}
