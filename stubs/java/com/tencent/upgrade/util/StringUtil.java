// Stand-in for the Shiply upgrade SDK's StringUtil: where the diff, merged and full apk files of an upgrade go
// (<external cache, else cache>/upgrade/, named by MD5).
package com.tencent.upgrade.util;

import android.content.Context;

import com.tencent.upgrade.bean.ApkBasicInfo;
import com.tencent.upgrade.core.UpgradeManager;

import java.io.File;

public class StringUtil {

    public static String getDiffFilePath(ApkBasicInfo info) {
        return path("diff_" + info.getDiffPkg().getMd5() + ".patch");
    }

    public static String getMergedApkPath(ApkBasicInfo info) {
        return path("merged_" + info.getApkMd5() + ".apk");
    }

    public static String getFullApkPath(ApkBasicInfo info) {
        return path("full_" + info.getApkMd5() + ".apk");
    }

    private static String path(String name) {
        Context context = UpgradeManager.getInstance().getContext();
        File cacheDir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(new File(cacheDir, "upgrade"), name).getAbsolutePath();
    }
}
