/*
 * Same shape as Root but data is a List of T, for answers whose payload is an array; data stays
 * null, not an empty list, until it is set.
 */
package com.renvivel.base.util;

import java.util.List;

/**
 * The server's answer envelope with a list as data.
 */
public class RootList<T> {
    private int errorCode;
    private String message;
    private List<T> data;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
