// Stand-in for the Shiply upgrade SDK's UpgradeManager (an update service's client). There is no update server here:
// checkUpgrade tells its callback that there is no new strategy. Downloading and installing are real (DefaultDownLoader,
// and an installer that opens the apk through the app's FileProvider, authority = package name).
package com.tencent.upgrade.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.tencent.upgrade.bean.ApkBasicInfo;
import com.tencent.upgrade.bean.UpgradeConfig;
import com.tencent.upgrade.callback.Installer;
import com.tencent.upgrade.callback.UpgradeStrategyRequestCallback;
import com.tencent.upgrade.download.DefaultDownLoader;
import com.tencent.upgrade.download.IDownloader;
import com.tencent.upgrade.monitor.ActivityLifeCycleMonitor;
import com.tencent.upgrade.util.FileUtils;
import com.tencent.upgrade.util.LogUtil;
import com.tencent.upgrade.util.Md5Utils;

import java.io.File;

public class UpgradeManager {

    private static final String TAG = "UpgradeManager";
    private static final String SP_NAME = "shiply_upgrade";
    private static final UpgradeManager INSTANCE = new UpgradeManager();

    private final IDownloader downloader = new DefaultDownLoader();
    private Context context;
    private UpgradeConfig config;

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, UpgradeConfig config) {
        this.context = activity.getApplicationContext();
        this.config = config;
        ActivityLifeCycleMonitor.getInstance().register(activity);
        LogUtil.d(TAG, "init appId = " + config.appId + ", userId = " + config.userId);
    }

    /** No update server: the callback always hears that there is no new strategy. */
    public void checkUpgrade(boolean forceRequest, Object extra, UpgradeStrategyRequestCallback callback) {
        LogUtil.d(TAG, "checkUpgrade force = " + forceRequest + ", inited = " + (config != null));
        if (callback != null) {
            callback.onReceivedNoStrategy();
        }
    }

    public Context getContext() {
        return context;
    }

    public IDownloader getDownloader() {
        return downloader;
    }

    public int getCurrentVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The app configures no build number. */
    public int getCurrentBuildNo() {
        return 0;
    }

    /** Checks the MD5 (when given), then opens the apk with the system installer. */
    public Installer getApkInstaller() {
        return (apkPath, apkMd5, callback) -> {
            boolean started = false;
            if (TextUtils.isEmpty(apkMd5) || Md5Utils.checkFileMd5(apkPath, apkMd5)) {
                try {
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), new File(apkPath));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                    started = true;
                } catch (IllegalArgumentException | ActivityNotFoundException e) {
                    LogUtil.e(TAG, "installApk failed " + e);
                }
            }
            callback.onInstallResult(started);
        };
    }

    public void recordInstalledApk(ApkBasicInfo apkBasicInfo) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("installed_apk_md5", apkBasicInfo.getApkMd5()).apply();
    }

    public void clearApkFile(String path) {
        FileUtils.deleteFileIfExit(path);
    }
}
