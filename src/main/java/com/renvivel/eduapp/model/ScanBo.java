/*
 * Carries a scan id, a scan type and a confirm flag through plain setters and getters.
 */
package com.renvivel.eduapp.model;

public class ScanBo {
    private String scanId;
    /**
     * Wrapper types, here and in confirm, so that null can mean "not set", which an int or boolean
     * could not express.
     */
    private Integer scanType;
    private Boolean confirm;

    public void setConfirm(Boolean confirm) {
        this.confirm = confirm;
    }

    public void setScanId(String scanId) {
        this.scanId = scanId;
    }

    public void setScanType(Integer scanType) {
        this.scanType = scanType;
    }

    public String getScanId() {

        return scanId;
    }

    public Integer getScanType() {
        return scanType;
    }

    public Boolean getConfirm() {
        return confirm;
    }
}
