package com.renvivel.eduapp.model;

/**
 * Body of sendUpdatePhoneSms (phone only) and updatePhone (phone and code).
 */
public class UpdatePhone {
    private String phone;
    /**
     * code is null until set, so a fresh bean sent to sendUpdatePhoneSms carries no code.
     */
    private String code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }
}
