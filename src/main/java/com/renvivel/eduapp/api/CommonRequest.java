/*
 * Checks the lobby server for an app update. When the server offers a usable version, the APK is
 * downloaded with DownloadManager; every other outcome hands the check to the UpgradeManager
 * library. checkUpdate sends the installed versionCode and handles the reply on the main thread.
 * It stops silently if the Activity has finished by then. showNotice marks a check the user asked
 * for: it enables toasts and picks the manual-check callback in the fallback.
 */
package com.renvivel.eduapp.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.azhon.appupdate.manager.DownloadManager;
import com.renvivel.base.data.RootStatus;
import com.renvivel.base.util.Logger;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.Root;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.model.VersionModel;
import com.renvivel.eduapp.util.TokenUtil;
import com.tencent.upgrade.callback.UpgradeStrategyRequestCallback;
import com.tencent.upgrade.core.DefaultUpgradeStrategyRequestCallback;
import com.tencent.upgrade.core.UpgradeManager;
import com.tencent.upgrade.core.UpgradeReqCallbackForUserManualCheck;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class CommonRequest {

    /**
     * tag is only passed to MyObserver. act is the context for the request, the token lookup and
     * the DownloadManager builder.
     */
    public static void checkUpdate(final Activity act, final String tag, boolean showNotice) {
        NetUtil.lobby(act)
                .checkUpdate(getVersionCode(act), "ANDROID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Root<VersionModel>>(tag) {
                    @Override
                    public void onNextReal(Root<VersionModel> root) {
                        // The reply arrives asynchronously, so the Activity may be finishing or
                        // destroyed by then. In that case nothing is shown and no fallback runs.
                        if (!isActivityUsable(act)) {
                            return;
                        }
                        if (root != null && root.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            VersionModel model = root.getData();
                            // A success reply must carry a URL, a positive version code and a
                            // version name. If any of them is missing, the reply counts as no
                            // update from this server and the fallback runs.
                            if (model == null
                                    || TextUtils.isEmpty(model.getUrl())
                                    || model.getVersionCode() <= 0
                                    || TextUtils.isEmpty(model.getVersionName())) {
                                Logger.w(tag, "invalid update payload, fallback to shiply");
                                fallbackToShiply(showNotice);
                                return;
                            }

                            // The current access token is added to the download URL, as shown at
                            // appendAccessToken.
                            String downloadUrl = appendAccessToken(model.getUrl(), TokenUtil.getTokenWithOutType(act));
                            // An empty size becomes "0" and an empty description becomes empty
                            // text. isMustUpdate sets forcedUpgrade, and showNotice is passed to
                            // showNewerToast.
                            new DownloadManager.Builder(act)
                                    .apkUrl(downloadUrl)
                                    .apkName("xagc.apk")
                                    .smallIcon(R.mipmap.logo)
                                    .apkVersionCode(model.getVersionCode())
                                    .apkVersionName(model.getVersionName())
                                    .apkSize(TextUtils.isEmpty(model.getFileSize()) ? "0" : model.getFileSize())
                                    .apkDescription(TextUtils.isEmpty(model.getContent()) ? "" : model.getContent())
                                    .showNotification(true)
                                    .forcedUpgrade(model.isMustUpdate())
                                    .showNewerToast(showNotice)
                                    .build()
                                    .download();
                            // Returning here stops a successful server download from also starting
                            // the fallback check.
                            return;
                        }

                        // A null or non-success reply toasts the server message only for a
                        // user-started check, then falls back in either case.
                        if (showNotice && root != null && !TextUtils.isEmpty(root.getMessage())) {
                            ToastUtil.show(act, root.getMessage());
                        }
                        fallbackToShiply(showNotice);
                    }
                });
    }

    /**
     * showNotice picks the callback type and is also passed as the first checkUpgrade argument.
     */
    private static void fallbackToShiply(boolean showNotice) {
        UpgradeStrategyRequestCallback callback = showNotice
                ? new UpgradeReqCallbackForUserManualCheck()
                : new DefaultUpgradeStrategyRequestCallback();
        UpgradeManager.getInstance().checkUpgrade(showNotice, null, callback);
    }

    private static boolean isActivityUsable(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    private static String appendAccessToken(String url, String token) {
        if (TextUtils.isEmpty(token)) {
            return url;
        }
        String splitter = url.contains("?") ? "&" : "?";
        return url + splitter + "access_token=" + token;
    }

    /**
     * Returns the installed app's version code, or 0 if the package lookup throws; the update
     * check then sends 0.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            Logger.e("VersionInfo", "Exception", e);
        }
        return versionCode;
    }
}
