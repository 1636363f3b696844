// Stand-in for the azhon AppUpdate library's DownloadManager (an app-update downloader). download(): when
// apkVersionCode is above the installed versionCode, the apk at apkUrl is downloaded on a background thread to
// <external cache dir, else cache dir>/apkName and handed to the system installer through the app's FileProvider
// (authority = package name); otherwise, with showNewerToast, the user is told the app is up to date.
// No dialog or notification is shown.
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {

    private static final String TAG = "AppUpdate.DownloadManager";

    private final Builder builder;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadManager(Builder builder) {
        this.builder = builder;
        this.context = builder.activity.getApplicationContext();
    }

    public void download() {
        if (builder.apkVersionCode <= installedVersionCode()) {
            if (builder.showNewerToast) {
                Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The version name, size, forced flag and description only go to the log here, whereas the
        // library shows them in its update dialog.
        Log.d(TAG, "new version " + builder.apkVersionName + " (" + builder.apkVersionCode + "), size "
                + builder.apkSize + ", forced " + builder.forcedUpgrade + ": " + builder.apkDescription);
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File apk = new File(dir, builder.apkName);
        // The library downloads in its own service and reports progress. Here a plain thread
        // fetches the whole file, with no progress reporting and no way to cancel.
        new Thread(() -> {
            try {
                fetch(builder.apkUrl, apk);
                mainHandler.post(() -> install(apk));
            } catch (IOException e) {
                Log.e(TAG, "download failed " + builder.apkUrl, e);
                mainHandler.post(() -> Toast.makeText(context, "新版本下载失败", Toast.LENGTH_SHORT).show());
            }
        }, "app-update").start();
    }

    private int installedVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static void fetch(String url, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private void install(File apk) {
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), apk);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            Log.e(TAG, "cannot open installer for " + apk, e);
        }
    }

    public static class Builder {
        private final Activity activity;
        private String apkUrl;
        private String apkName;
        /**
         * This field is stored but never read here. The library uses it as the icon of its
         * download notification.
         */
        private int smallIcon;
        private int apkVersionCode = Integer.MIN_VALUE;
        private String apkVersionName;
        private String apkSize;
        private String apkDescription;
        /**
         * This flag is ignored here. In the library it turns the download notification on or off.
         */
        private boolean showNotification;
        private boolean forcedUpgrade;
        private boolean showNewerToast;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder apkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        public Builder apkName(String apkName) {
            this.apkName = apkName;
            return this;
        }

        public Builder smallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public Builder apkVersionCode(int apkVersionCode) {
            this.apkVersionCode = apkVersionCode;
            return this;
        }

        public Builder apkVersionName(String apkVersionName) {
            this.apkVersionName = apkVersionName;
            return this;
        }

        public Builder apkSize(String apkSize) {
            this.apkSize = apkSize;
            return this;
        }

        public Builder apkDescription(String apkDescription) {
            this.apkDescription = apkDescription;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder forcedUpgrade(boolean forcedUpgrade) {
            this.forcedUpgrade = forcedUpgrade;
            return this;
        }

        public Builder showNewerToast(boolean showNewerToast) {
            this.showNewerToast = showNewerToast;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
