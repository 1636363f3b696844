/*
 * Starts Bugly crash reporting as soon as the application process is created, before any activity
 * runs.
 */
package com.renvivel.eduapp;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CrashReport.initCrashReport(getApplicationContext(),"YOUR_BUGLY_APP_ID",false);
    }
}
