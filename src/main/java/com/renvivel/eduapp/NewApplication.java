/*
 * Sets up app-wide services per process: a WebView data directory suffix is set in secondary
 * processes, and crash reporting plus scan-SDK preloading run only in the main process. The suffix
 * is chosen from the current process name before the parent onCreate runs, and registerComponent
 * times its own work to report a slow start.
 */
package com.renvivel.eduapp;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.renvivel.base.MyApplication;
import com.renvivel.eduapp.util.AppRuntimeInitializer;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class NewApplication extends MyApplication {

  @Override
  public void onCreate() {
    // WebView.setDataDirectorySuffix only takes effect before the process first uses a WebView, so
    // this runs ahead of super.onCreate.
    initWebViewDataDirectory();
    super.onCreate();
  }

  @Override
  protected void registerComponent() {
    long startMs = System.currentTimeMillis();
    String processName = getCurrentProcessName();
    boolean mainProcess = isMainProcess();
    Log.d(NewApplication.class.getName(), "registerComponent process=" + processName + ", mainProcess=" + mainProcess);
    // Other processes, such as a web process, skip crash reporting and SDK preloading.
    if (!mainProcess) {
      Log.d(NewApplication.class.getName(), "skip init in non-main process");
      return;
    }
    initCrashReport();
    AppRuntimeInitializer.preloadScanSdkAsync(getApplicationContext());
    traceStartupIfSlow(startMs);
  }

  private void initWebViewDataDirectory() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      return;
    }
    String processName = getCurrentProcessName();
    if (TextUtils.isEmpty(processName)) {
      return;
    }
    String packageName = getPackageName();
    if (packageName.equals(processName)) {
      return;
    }
    // Example: package "com.renvivel.eduapp" in process "com.renvivel.eduapp:web" gives suffix "_web".
    String suffix = processName.replace(packageName, "").replace(":", "_");
    // Falls back to a pid-based suffix if stripping the package name and colons leaves nothing.
    if (TextUtils.isEmpty(suffix)) {
      suffix = "web_" + android.os.Process.myPid();
    }
    try {
      WebView.setDataDirectorySuffix(suffix);
      Log.d(NewApplication.class.getName(), "WebView data directory suffix=" + suffix);
    } catch (Throwable throwable) {
      Log.e(NewApplication.class.getName(), "setDataDirectorySuffix failed", throwable);
    }
  }

  private boolean isMainProcess() {
    String processName = getCurrentProcessName();
    // A null process name compares unequal, so an unknown process is treated as non-main.
    return TextUtils.equals(getPackageName(), processName);
  }

  private String getCurrentProcessName() {
    // From API 28 the name comes directly from Application; older releases match this pid against
    // the running process list and return null if no entry matches.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return Application.getProcessName();
    }
    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    if (manager == null) {
      return null;
    }
    final List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
    if (processes == null) {
      return null;
    }
    int pid = android.os.Process.myPid();
    for (ActivityManager.RunningAppProcessInfo process : processes) {
      if (process == null) {
        continue;
      }
      if (process.pid == pid) {
        return process.processName;
      }
    }
    return null;
  }

  private void initCrashReport() {
    String buglyId = BuildConfig.BUGLY_ID;
    if (TextUtils.isEmpty(buglyId)) {
      return;
    }
    // Bugly setup runs on its own thread, so its time is not counted in the startup cost measured
    // by traceStartupIfSlow.
    new Thread(() -> {
      CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(this);
      userStrategy.setAppChannel(BuildConfig.CHANNEL);
      userStrategy.setAppVersion(BuildConfig.VERSION_NAME);
      userStrategy.setAppPackageName(BuildConfig.APPLICATION_ID);
      userStrategy.setUploadProcess(true);
      // 初始化 Bugly.
      CrashReport.initCrashReport(getApplicationContext(), buglyId, false, userStrategy);
    }).start();
  }

  private void traceStartupIfSlow(long startMs) {
    long costMs = System.currentTimeMillis() - startMs;
    Log.d(NewApplication.class.getName(), "registerComponent costMs=" + costMs);
    // For example, a cost of 6000 ms exceeds the 5000 ms limit and is posted as a caught exception
    // rather than crashing.
    if (costMs > BuildConfig.APP_START_TIMEOUT_MS) {
      CrashReport.postCatchedException(new IllegalStateException(
          "NewApplication.registerComponent timeout, costMs=" + costMs));
    }
  }
}
