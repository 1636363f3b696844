/*
 * Downloads one URL to a file path on a background thread, then offers the saved file to another
 * app for viewing. The constructor takes the source URL, destination path and cookie from its
 * varargs. doInBackground streams the HTTP body to that path and returns the path, or null on
 * failure. onPostExecute turns that result into a toast or a view intent, followed by a media-scan
 * broadcast.
 */
package com.renvivel.eduapp.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.renvivel.base.util.Logger;
import com.renvivel.base.util.ToastUtil;
import com.tencent.upgrade.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DownloadTask extends BackgroundTask{
    private static final String TAG = "com.renvivel.eduapp.util.DownloadTask";
    private final String sourceUrl;
    private final String destPath;
    private final String cookie;
    /**
     * Expects at least three strings in this order: source URL, destination path, cookie (which
     * may be empty); fewer throws ArrayIndexOutOfBoundsException.
     */
    public DownloadTask(Context context, String... params) {
        super(context, params);
        this.sourceUrl = params[0];
        this.destPath = params[1];
        this.cookie = params[2];
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(this.sourceUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (!TextUtils.isEmpty(cookie)) {
                connection.setRequestProperty("Cookie", cookie);
            }
            int responseCode = connection.getResponseCode();

            if ((responseCode >= 200 && responseCode < 300)) {
                File destFile = new File(this.destPath);
                File destParent = destFile.getParentFile();
                // getParentFile returns null for a bare file name, so directory creation is
                // skipped in that case.
                if (destParent != null) {
                    Files.createDirectories(destParent.toPath());
                }
                // Both streams close when this block exits, before the finally block disconnects
                // the connection; Files.newOutputStream truncates any existing file at the path.
                try (InputStream is = connection.getInputStream();
                     OutputStream os = Files.newOutputStream(Paths.get(this.destPath))) {
                    byte[] buffer = new byte[10240];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                    return this.destPath;
                }
            } else {
                Logger.w(TAG, "download response code:" + responseCode);
            }
        } catch (IOException e) {
            Logger.w(TAG, e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        LogUtil.i(TAG, "开始下载");
        ToastUtil.show(this.context, "已开始下载,请稍后");
    }

    @Override
    protected void onPostExecute(String path) {
        Log.i(TAG, "onPostExecute: 完成下载");
        // A null path here means doInBackground hit a non-2xx status or an IOException.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.show(this.context, "下载失败,请稍后重试");
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            ToastUtil.show(this.context, "下载文件不存在,请重试");
            return;
        }
        Uri fileUri;
        try {
            // The authority is the package name, so a FileProvider must be declared with that
            // authority and a path covering the destination; otherwise getUriForFile throws
            // IllegalArgumentException and the file is left unopened.
            fileUri = FileProvider.getUriForFile(this.context, this.context.getPackageName(), file);
        } catch (IllegalArgumentException e) {
            Logger.e(TAG, "get file uri failed:" + e.getMessage());
            ToastUtil.show(this.context, "下载完成,但文件暂时无法打开");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String mimeType = this.getMIMEType(this.sourceUrl);
        intent.setDataAndType(fileUri, TextUtils.isEmpty(mimeType) ? "*/*" : mimeType);
        // Read permission lets the viewer open the content URI; NEW_TASK is needed to start an
        // activity from a context that may not be an Activity.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(this.context.getPackageManager()) == null) {
            ToastUtil.show(this.context, "下载完成,请在文件管理器中打开");
            return;
        }
        try {
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger.e(TAG, "open file failed:" + e.getMessage());
            ToastUtil.show(this.context, "下载完成,但打开文件失败");
            return;
        }
        // Reached only when the viewer actually started; every earlier return skips the media
        // scan.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file));
        this.context.sendBroadcast(scanIntent);
    }

    /**
     * Example: a URL ending in notes.pdf?x=1 gives the extension pdf and the type application/pdf.
     * With no extension, getFileExtensionFromUrl gives an empty string and the lookup returns
     * null.
     */
    private String getMIMEType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        Logger.d("extension:{}", extension);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }
}
