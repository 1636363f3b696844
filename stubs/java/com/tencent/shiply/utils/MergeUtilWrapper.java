// Stand-in for the Shiply diff module's MergeUtilWrapper (native diff merging): the merge engine can't be had here,
// so every merge fails and the upgrade falls back to the full package.
package com.tencent.shiply.utils;

public class MergeUtilWrapper {

    public static boolean a(String baseFilePath, String targetFilePath, String diffFilePath) {
        return false;
    }
}
