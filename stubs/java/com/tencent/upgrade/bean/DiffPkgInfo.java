// Stand-in for the Shiply upgrade SDK's DiffPkgInfo: the diff package that turns the installed apk into the new one.
package com.tencent.upgrade.bean;

public class DiffPkgInfo {
    private String downloadUrl;
    private long size;
    private String md5;
    private String baseMd5;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getSize() {
        return size;
    }

    public String getMd5() {
        return md5;
    }

    public String getBaseMd5() {
        return baseMd5;
    }
}
