/*
 * Pairs a sequence with a start time. Both are kept as strings, with no parsing or format check.
 */
package com.renvivel.eduapp.model;

public class SectionModel {

    private String sequence;
    private String startTime;

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {

        return startTime;
    }

    public String getSequence() {
        return sequence;
    }
}
