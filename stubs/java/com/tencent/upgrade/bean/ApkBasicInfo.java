// Stand-in for the Shiply upgrade SDK's ApkBasicInfo: the new apk a strategy offers.
package com.tencent.upgrade.bean;

public class ApkBasicInfo {
    private String apkMd5;
    private String downloadUrl;
    private long apkSize;
    private DiffPkgInfo diffPkg;

    public String getApkMd5() {
        return apkMd5;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getApkSize() {
        return apkSize;
    }

    public DiffPkgInfo getDiffPkg() {
        return diffPkg;
    }
}
