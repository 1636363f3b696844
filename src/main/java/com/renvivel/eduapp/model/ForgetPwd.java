/*
 * Carries the four String inputs of a password reset: phone, verification code, new password and
 * safe code. Plain setters and getters store and return them with no validation, so any field may
 * be null or empty when read.
 */
package com.renvivel.eduapp.model;

public class ForgetPwd {

    /**
     * 手机号
     */
    private String phone;

    /**
     * 验证码
     */
    private String code;
    
    /**
     * 新密码
     */
    private String newPwd;
    
    /**
     * 安全码
     */
    private String safeCode;
    
    //Setter
    public void setPhone(String phone) {
        this.phone = phone;
    }
    
    public void setCode(String code) {
        this.code = code;
    }
    
    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
    
    public void setSafeCode(String safeCode) {
        this.safeCode = safeCode;
    }
    
    //Getter
    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public String getSafeCode() {
        return safeCode;
    }

}
