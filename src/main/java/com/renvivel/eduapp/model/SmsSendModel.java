/*
 * Holds a phone number, a safe code and a type as strings. Setters store each value as given, with
 * no validation, and getters return it unchanged.
 */
package com.renvivel.eduapp.model;

public class SmsSendModel {
    private String phone;
    private String safeCode;
    private String type;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSafeCode(String safeCode) {
        this.safeCode = safeCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public String getSafeCode() {
        return safeCode;
    }

    public String getType() {
        return type;
    }
}
