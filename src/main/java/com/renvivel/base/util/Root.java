/*
 * Plain holder for one answer: a code, a message and a payload typed as T; an int errorCode that
 * is never set stays 0, the success value.
 */
package com.renvivel.base.util;

/**
 * The server's answer envelope: errorCode (0 is success), message and data.
 */
public class Root<T> {
    private int errorCode;
    private String message;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
