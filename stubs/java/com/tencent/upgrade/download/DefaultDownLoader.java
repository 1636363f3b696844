// Stand-in for the Shiply upgrade SDK's DefaultDownLoader: downloads url to path over HTTP on a background thread,
// checks the MD5 when one is given, and reports progress (0..1) and the outcome to the listener.
package com.tencent.upgrade.download;

import android.text.TextUtils;

import com.tencent.upgrade.callback.DownloadListener;
import com.tencent.upgrade.thread.ThreadManager;
import com.tencent.upgrade.util.FileUtils;
import com.tencent.upgrade.util.LogUtil;
import com.tencent.upgrade.util.Md5Utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DefaultDownLoader implements IDownloader {

    private static final String TAG = "DefaultDownLoader";

    @Override
    public void download(String url, long size, String path, String md5, DownloadListener listener) {
        ThreadManager.getInstance().executeTask(() -> {
            try {
                fetch(url, size, path, listener);
                if (!TextUtils.isEmpty(md5) && !Md5Utils.checkFileMd5(path, md5)) {
                    FileUtils.deleteFileIfExit(path);
                    throw new IOException("md5 mismatch for " + url);
                }
                listener.onDownloadFinish(path);
            } catch (Exception e) {
                LogUtil.e(TAG, "download failed " + url + " " + e);
                listener.onFail(e);
            }
        });
    }

    private void fetch(String url, long size, String path, DownloadListener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long total = connection.getContentLengthLong() > 0 ? connection.getContentLengthLong() : size;
            FileUtils.createFile(path);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(path)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        listener.onProcessUpdate((float) done / total);
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
