/*
 * Mutable holder of a user's account, identity, contact and department details. Each field is read
 * and written through its own getter and setter with no checks, so any String field may be null.
 */
package com.renvivel.eduapp.model;

/**
 * The logged in user. type is "STAFF" or "STUDENT", sex "1" is male, and reset means the
 * password must be changed first.
 */
public class UserInfoModel {
    private String id;
    private String account;
    private String name;
    private String phone;
    /**
     * type is a plain String; the class neither validates it nor limits it to any set of codes.
     */
    private String type;
    /**
     * reset is a primitive boolean read through isReset, so when it is never set it reads false.
     */
    private boolean reset;
    private String deptName;
    private String email;
    private String sex;
    /**
     * headImg is stored exactly as given; nothing here tells whether it is a path or a full URL.
     */
    private String headImg;

    public void setId(String id) {
        this.id = id;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getType() {
        return type;
    }

    public boolean isReset() {
        return reset;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getEmail() {
        return email;
    }

    public String getSex() {
        return sex;
    }

    public String getHeadImg() {
        return headImg;
    }
}
