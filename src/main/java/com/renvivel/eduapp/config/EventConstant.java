/*
 * Integer codes for MyEvent messages; TokenInterceptor posts RE_LOGIN on RxBus when a token
 * refresh fails.
 */
package com.renvivel.eduapp.config;

public class EventConstant {
    public static final int REFRESH_HOME_CARD = 100001;
    public static final int RE_LOGIN = 99;
    public static final int EVENT_REFRESH_OA_WAIT = 10001;
    public static final int SCAN_FINISH = 10002;

    //更多应用
    public static final int MORE_APP = 1001;

    public static final int APP_CLICK = 1007;

    //用户信息更新
    public static final int UPDATE_USERINFO = 1005;

    //退出登录
    public static final int LOG_OUT = 1004;

    /**
     * Distinct from LOG_OUT (1006 versus 1004), so listeners must match the code actually posted.
     */
    public static final int LOGIN_OUT = 1006;


    public static final int REQUEST_LOCATION_PERMISSION = 20001;
}
