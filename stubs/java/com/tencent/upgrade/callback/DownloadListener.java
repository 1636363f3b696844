// Stand-in for the Shiply upgrade SDK's DownloadListener: progress and outcome of one download.
package com.tencent.upgrade.callback;

public interface DownloadListener {
    void onDownloadFinish(String filePath);

    void onFail(Exception e);

    void onProcessUpdate(float percent);
}
