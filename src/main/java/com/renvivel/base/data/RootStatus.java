package com.renvivel.base.data;

/**
 * Result codes of the server's errorCode field.
 */
public enum RootStatus {
    /**
     * SUCCESS is the only constant, and its code 0 is the errorCode that Root carries on success.
     */
    SUCCESS(0);

    private final int code;

    RootStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
