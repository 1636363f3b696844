// Stand-in for the Shiply upgrade SDK's IBasePkgFile: the local file a diff package is applied to.
package com.tencent.upgrade.core;

import android.util.Pair;

public interface IBasePkgFile {
    /** first: whether the file exists now; second: the error code when it does not. */
    Pair<Boolean, Integer> generateBasePkgFile();

    DiffType getDiffType();

    String getFileMd5();

    String getFilePath();

    enum DiffType {
        DIFF_FROM_ORIGIN,
        DIFF_FROM_ZIP_DATA
    }
}
