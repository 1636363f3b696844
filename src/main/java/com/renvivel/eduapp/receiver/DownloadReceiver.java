/*
 * Handles the download-complete broadcast and tries to open the finished file. It looks up the
 * download id, asks DownloadManager through isDownloadSuccessful whether that download succeeded,
 * then gets its MIME type and URI. For file: URIs it also checks that the file exists on disk. It
 * then fires an ACTION_VIEW intent at an app that can show the file. Each failed step shows a
 * toast and returns early, so at most one viewer is started.
 */
package com.renvivel.eduapp.receiver;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.renvivel.base.util.Logger;
import com.renvivel.base.util.ToastUtil;

import java.io.File;

public class DownloadReceiver extends BroadcastReceiver {

    private static final String TAG = DownloadReceiver.class.getName();

    /**
     * 下载完成之后自动打开文件
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.d(TAG, "监听到下载完成");
        // Any other action is ignored without a toast.
        if (intent == null || !DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        ToastUtil.show(context, "下载完毕,即将打开下载文件");
        // Falls back to -1 when the extra is absent, and the negative check below rejects that
        // value.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        if (downloadId < 0) {
            Logger.w(TAG, "invalid download id");
            ToastUtil.show(context, "下载记录无效,无法打开");
            return;
        }

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager == null) {
            Logger.w(TAG, "download manager unavailable");
            ToastUtil.show(context, "下载服务不可用,请稍后重试");
            return;
        }
        if (!isDownloadSuccessful(downloadManager, downloadId)) {
            ToastUtil.show(context, "下载未完成,暂时无法打开");
            return;
        }

        String mimeType = downloadManager.getMimeTypeForDownloadedFile(downloadId);
        if (TextUtils.isEmpty(mimeType)) {
            // The wildcard type lets any viewer match when DownloadManager reports no MIME type.
            mimeType = "*/*";
        }

        Uri downloadFileUri = downloadManager.getUriForDownloadedFile(downloadId);
        if (downloadFileUri == null) {
            ToastUtil.show(context, "文件未找到,无法打开");
            return;
        }

        String downloadFilePath = downloadFileUri.getPath();
        // Only file: URIs are checked against the disk. Other schemes, such as content:, pass
        // through because their path is not a filesystem path.
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(downloadFileUri.getScheme())
                && (TextUtils.isEmpty(downloadFilePath) || !new File(downloadFilePath).exists())) {
            ToastUtil.show(context, "文件未找到,无法打开");
            return;
        }
        Logger.d(TAG, "文件Uri=" + downloadFileUri);
        Intent openIntent = new Intent(Intent.ACTION_VIEW);
        openIntent.setDataAndType(downloadFileUri, mimeType);
        // NEW_TASK is needed because a receiver's context is not an Activity. The grant flags pass
        // URI access on to the app that opens the file.
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // A null result means no installed app handles this URI and type, so the user gets a
        // specific message instead of an exception.
        if (openIntent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtil.show(context, "未找到可打开该文件的应用");
            return;
        }
        try {
            context.startActivity(openIntent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger.e(TAG, "open downloaded file failed:" + e.getMessage());
            ToastUtil.show(context, "打开文件失败,请稍后重试");
        }

    }

    private boolean isDownloadSuccessful(DownloadManager downloadManager, long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        // Try-with-resources closes the cursor on every return path. The id filter limits the
        // result to that single download.
        try (Cursor cursor = downloadManager.query(query.setFilterById(downloadId))) {
            if (cursor == null || !cursor.moveToFirst()) {
                Logger.w(TAG, "download record not found");
                return false;
            }

            int statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            // getColumnIndex returns -1 when the column is absent, and reading at -1 would fail.
            if (statusIndex < 0) {
                Logger.w(TAG, "download status column missing");
                return false;
            }
            // Only STATUS_SUCCESSFUL counts. Pending, running, paused and failed downloads all
            // return false.
            return cursor.getInt(statusIndex) == DownloadManager.STATUS_SUCCESSFUL;
        }
    }
}
