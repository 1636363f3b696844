/*
 * Holds two counts, coordinate and work, each paired with a URL, and maps them to JSON keys of the
 * same names through Gson.
 */
package com.renvivel.eduapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * @FileName: OAModel
 * @Description: OA工作流
 */

public class OAModel {
    /**
     * Gson matches the JSON key named here. A key missing from the JSON leaves the int field at 0
     * and a String field at null.
     */
    @SerializedName("coordinate")
    private int coordinate;
    @SerializedName("coordinateUrl")
    private String coordinateUrl;
    @SerializedName("work")
    private int work;
    @SerializedName("workUrl")
    private String workUrl;

    public void setCoordinate(int coordinate) {
        this.coordinate = coordinate;
    }

    public void setCoordinateUrl(String coordinateUrl) {
        this.coordinateUrl = coordinateUrl;
    }

    public void setWork(int work) {
        this.work = work;
    }

    public void setWorkUrl(String workUrl) {
        this.workUrl = workUrl;
    }

    public int getCoordinate() {
        return coordinate;
    }

    public int getWork() {
        return work;
    }

    public String getWorkUrl() {
        return workUrl;
    }

    public String getCoordinateUrl() {
        return coordinateUrl;
    }
}
