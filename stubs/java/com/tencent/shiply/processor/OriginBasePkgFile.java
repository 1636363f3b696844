// Stand-in for the Shiply diff module's OriginBasePkgFile: the installed apk itself as the base for a diff.
package com.tencent.shiply.processor;

import android.util.Pair;

import com.tencent.upgrade.core.AbsApkInfoHandler;
import com.tencent.upgrade.core.IBasePkgFile;
import com.tencent.upgrade.core.UpgradeManager;
import com.tencent.upgrade.util.AppInfoUtil;

import java.io.File;

public class OriginBasePkgFile implements IBasePkgFile {

    @Override
    public Pair<Boolean, Integer> generateBasePkgFile() {
        boolean exists = new File(getFilePath()).isFile();
        return new Pair<>(exists, exists ? 0 : AbsApkInfoHandler.ERR_COPY_SRC_APK_FILE);
    }

    @Override
    public DiffType getDiffType() {
        return DiffType.DIFF_FROM_ORIGIN;
    }

    @Override
    public String getFileMd5() {
        UpgradeManager manager = UpgradeManager.getInstance();
        return AppInfoUtil.getBasePkgFileMd5(manager.getContext(), manager.getCurrentVersionCode(),
                manager.getCurrentBuildNo(), AppInfoUtil.getCurrentVersionName(), getFilePath());
    }

    @Override
    public String getFilePath() {
        return AppInfoUtil.getCurrentApkFilePath();
    }
}
