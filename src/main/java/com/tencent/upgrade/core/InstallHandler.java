/*
 * Installs the APK named by the context's fullApkPath, provided that path names an existing file.
 * It records INSTALL_APK and passes the file to the Installer configured on UpgradeManager. While
 * the app is in the background, installation waits until the app returns to the foreground. The
 * chain advances right after installation is started or deferred, without waiting for it to
 * finish.
 */
package com.tencent.upgrade.core;

import android.text.TextUtils;

import com.tencent.upgrade.bean.ApkBasicInfo;
import com.tencent.upgrade.callback.Installer;
import com.tencent.upgrade.monitor.ActivityLifeCycleMonitor;
import com.tencent.upgrade.util.LogUtil;

import java.io.File;

public class InstallHandler extends AbsApkInfoHandler {

    private static final String TAG = "InstallHandler";

    @Override
    public void process(final ProcessContext context) {
        String fullApkPath = context.getFullApkPath();
        // A missing path or file is not treated as an error; the chain simply continues, and no
        // install flag appears in the report.
        boolean canInstall = !TextUtils.isEmpty(fullApkPath) && new File(fullApkPath).exists();
        if (!canInstall) {
            LogUtil.d(TAG, "process fullApkPath not exist, fullApkPath = " + fullApkPath);
            notifyNextHandlerToProcess(context);
            return;
        }

        final ApkBasicInfo apkBasicInfo = context.getApkBasicInfo();
        // Recorded before tryInstall, so the c_install flag is reported even when installation is
        // deferred or no installer is configured.
        updateStatus(context, HandleStatus.INSTALL_APK, null);
        tryInstall(apkBasicInfo, fullApkPath);
        notifyNextHandlerToProcess(context);
    }

    public void tryInstall(final ApkBasicInfo apkBasicInfo, final String apkPath) {
        if (apkBasicInfo == null) {
            LogUtil.d(TAG, "tryInstall ApkBasicInfo is null");
            return;
        }
        // Deferring while the app is in the background means the install is triggered from
        // onAppEnter, after this handler has already passed the chain on.
        boolean appInBackground = ActivityLifeCycleMonitor.getInstance().isAppInBackground();
        if (!appInBackground) {
            ReportManager.reportInstall();
            installApk(apkPath, apkBasicInfo);
        } else {
            LogUtil.d(TAG, "tryInstall process app in background");
            ActivityLifeCycleMonitor.AppStateListener appStateListener = new ActivityLifeCycleMonitor.AppStateListener() {

                @Override
                public void onAppEnter() {
                    LogUtil.d(TAG, "tryInstall process onAppEnter");
                    // The listener removes itself first, so later returns to the foreground do not
                    // start the install again.
                    ActivityLifeCycleMonitor.getInstance().removeAppStateListener(this);
                    ReportManager.reportInstall();
                    installApk(apkPath, apkBasicInfo);
                }

                @Override
                public void onAppExit() {

                }
            };
            ActivityLifeCycleMonitor.getInstance().addAppStateListener(appStateListener);
        }
    }

    /**
     * With no installer configured, nothing happens and no install result is reported. On success
     * the APK is recorded as installed and its file is cleared, and reportInstallSuccess runs for
     * both outcomes.
     */
    private void installApk(String absolutePath, ApkBasicInfo apkBasicInfo) {
        String apkMd5 = apkBasicInfo.getApkMd5();
        Installer apkInstaller = UpgradeManager.getInstance().getApkInstaller();
        LogUtil.d(TAG, "installApk apkPath = " + absolutePath + ", md5 = " + apkMd5 + ", installer = " + apkInstaller);
        if (apkInstaller != null) {
            apkInstaller.installApk(absolutePath, apkMd5, success -> {
                if (success) {
                    UpgradeManager.getInstance().recordInstalledApk(apkBasicInfo);
                    UpgradeManager.getInstance().clearApkFile(absolutePath);
                }
                ReportManager.reportInstallSuccess(success);
            });
        }
    }

}
