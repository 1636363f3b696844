// Stand-in for the Shiply upgrade SDK's AppInfoUtil: facts about the installed apk and where base files go.
package com.tencent.upgrade.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.upgrade.core.IBasePkgFile;
import com.tencent.upgrade.core.UpgradeManager;

import java.io.File;

public class AppInfoUtil {

    public static String getCurrentApkFilePath() {
        return UpgradeManager.getInstance().getContext().getApplicationInfo().sourceDir;
    }

    public static String getCurrentVersionName() {
        Context context = UpgradeManager.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** MD5 of the base file at path; the version arguments name which base it is. */
    public static String getBasePkgFileMd5(Context context, int versionCode, int buildNo, String versionName, String path) {
        String md5 = Md5Utils.getFileMd5(path);
        LogUtil.d("AppInfoUtil", "base " + versionCode + "_" + buildNo + "_" + versionName + " md5 = " + md5);
        return md5;
    }

    /** files/upgrade/base_<type>_<versionCode>_<buildNo>_<versionName>.apk */
    public static String getBasePkgFilePath(Context context, int versionCode, int buildNo, String versionName,
                                            IBasePkgFile.DiffType diffType) {
        File dir = new File(context.getFilesDir(), "upgrade");
        String name = "base_" + diffType.name().toLowerCase() + "_" + versionCode + "_" + buildNo + "_" + versionName + ".apk";
        return new File(dir, name).getAbsolutePath();
    }
}
