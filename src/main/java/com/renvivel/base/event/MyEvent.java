/*
 * Carries a required bus id plus at most one payload; each constructor fills only its own payload
 * field, so the others keep their defaults of null or 0.
 */
package com.renvivel.base.event;

/**
 * Event posted on the RxBus: a bus id plus an optional message, index or item.
 */
public class MyEvent {
    private final int busId;
    private String msg;
    /**
     * Stays 0 unless the int constructor was used, so a 0 here cannot tell an unset index from a
     * real first position.
     */
    private int index;
    private Object item;

    public MyEvent(int busId) {
        this.busId = busId;
    }

    public MyEvent(int busId, String msg) {
        this.busId = busId;
        this.msg = msg;
    }

    public MyEvent(int busId, int index) {
        this.busId = busId;
        this.index = index;
    }

    public MyEvent(int busId, Object item) {
        this.busId = busId;
        this.item = item;
    }

    public int getBusId() {
        return busId;
    }

    public String getMsg() {
        return msg;
    }

    public int getIndex() {
        return index;
    }

    public Object getItem() {
        return item;
    }

    @Override
    public String toString() {
        return "MyEvent{busId=" + busId + ", msg='" + msg + "', index=" + index + ", item=" + item + "}";
    }
}
