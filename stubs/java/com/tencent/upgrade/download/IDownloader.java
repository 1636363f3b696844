// Stand-in for the Shiply upgrade SDK's IDownloader: fetches a package to a local path.
package com.tencent.upgrade.download;

import com.tencent.upgrade.callback.DownloadListener;

public interface IDownloader {
    void download(String url, long size, String path, String md5, DownloadListener listener);
}
