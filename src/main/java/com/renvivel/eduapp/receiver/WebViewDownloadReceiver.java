/*
 * Reacts to the download manager's completion broadcast by looking up the finished download's
 * content URI and MIME type, then asks the system to open it in a matching viewer app. onReceive
 * resolves the id and type and passes them to openDownload, which builds an ACTION_VIEW intent and
 * shows a short toast if no app can handle it.
 */
package com.renvivel.eduapp.receiver;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

public class WebViewDownloadReceiver extends BroadcastReceiver {
    private static final String TAG = WebViewDownloadReceiver.class.getName();


    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d(TAG + "，onReceive. intent:{}", intent != null ? intent.toUri(0) : null);
        if (intent != null && DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            // A missing extra yields -1, which is still passed to the DownloadManager lookups
            // below.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Log.d(TAG,"downloadId："+downloadId);
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            String mimeType = dm.getMimeTypeForDownloadedFile(downloadId);
            Log.d(TAG,"getMimeTypeForDownloadedFile："+mimeType);
            // A null or empty type falls back to the wildcard, so the system can still offer any
            // viewer.
            if (TextUtils.isEmpty(mimeType)) {
                mimeType = "*/*";
            }
            Uri fileUri = dm.getUriForDownloadedFile(downloadId);
            Log.d(TAG,"UriForDownloadedFile:{}"+fileUri);
            openDownload(fileUri, mimeType, context);
        }
    }

    /**
     * 打开下载的文件
     * @param fileUri
     * @param mimeType
     * @param context
     */
    private void openDownload(Uri fileUri, String mimeType, Context context) {
        // A null URI means nothing is opened and no message is shown.
        if (fileUri != null) {
            try {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);

                Log.d("type", mimeType);
                // The read grant lets the receiving app read the content URI without holding its
                // own permission.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  // 增加临时读权限
                intent.setDataAndType( fileUri, mimeType);// 赋值文件的类型
                // A receiver's context is not an activity, so the start needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Only the no-handler case is caught; other exceptions from startActivity
                // propagate.
                Toast.makeText(context, "无法打开此文件", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
