/*
 * String constants whose values equal their names, labelled by their notes as user info, account,
 * id, phone and type.
 */
package com.renvivel.eduapp.config;

public interface GlobalConstants {
    /**
     * 用户信息实体类
     */
    String USER_INFO = "USER_INFO";
    /**
     * 用户账号
     */
    String ACCOUNT = "ACCOUNT";
    /**
     * 用户id
     */
    String USER_ID = "USER_ID";
    /**
     * 电话
     */
    String PHONE = "PHONE";
    /**
     * 用户类型
     */
    String USER_TYPE = "USER_TYPE";

}
