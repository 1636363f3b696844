package com.renvivel.eduapp;

/**
 * 版本  VERSION_NAME=1.4.71
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final int MIN_WEBVIEW_MAJOR_VERSION = 96;
    public static final String SHIPLY_KEY = "YOUR_SHIPLY_APP_KEY";
    public static final String SHIPLY_ID = "YOUR_SHIPLY_APP_ID";
    public static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
    public static final String APPLICATION_ID = "com.renvivel.eduapp";
    public static final String CHANNEL = "MAIN";
    public static final int VERSION_CODE = 76;
    public static final String VERSION_NAME = "1.4.71";
    public static final long APP_START_TIMEOUT_MS = 5000L;
    public static final long WEBVIEW_LOAD_TIMEOUT_MS = 10000L;
    public static final int MAIN_TAB_OFFSCREEN_LIMIT = 1;
    public static final boolean ENABLE_TAB_SWITCH_TRACE = true;
    public static final boolean ENABLE_WEBVIEW_RISK_GUARD = false;
    public static final boolean ENABLE_WEBVIEW_ANR_TRACE = true;
    public static final boolean ENABLE_WEBVIEW_LIFECYCLE_GUARD = true;
}
