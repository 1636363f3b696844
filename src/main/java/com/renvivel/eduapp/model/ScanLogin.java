package com.renvivel.eduapp.model;

/**
 * Body of scanCommit: the scanned text, the scanId from scanInfo and whether the login is confirmed.
 */
public class ScanLogin {
    private String id;
    private String scanId;
    /**
     * login is a primitive, so a body built without setLogin carries false.
     */
    private boolean login;

    public void setId(String id) {
        this.id = id;
    }

    public void setScanId(String scanId) {
        this.scanId = scanId;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getId() {
        return id;
    }

    public String getScanId() {
        return scanId;
    }

    public boolean isLogin() {
        return login;
    }
}
