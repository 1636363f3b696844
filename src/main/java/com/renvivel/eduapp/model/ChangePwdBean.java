package com.renvivel.eduapp.model;

/**
 * Body of changePwd; both passwords are Base64 encoded by the caller.
 */
public class ChangePwdBean {
    /**
     * The setters store the values as given; the Base64 encoding is not done here.
     */
    private String oldPwd;
    private String newPwd;

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }
}
