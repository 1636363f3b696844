// Stand-in for the Shiply upgrade SDK's ReportManager: stage results of an upgrade, handed to ReportHelper.
package com.tencent.upgrade.core;

import com.tencent.upgrade.report.ReportHelper;

import java.util.HashMap;

public class ReportManager {

    public static void reportDownloadDiffPkg(boolean success) {
        report("download_diff_pkg", success);
    }

    public static void reportMergeDiffPkg(boolean success) {
        report("merge_diff_pkg", success);
    }

    public static void reportDownload(boolean success) {
        report("download", success);
    }

    public static void reportInstall() {
        report("install", true);
    }

    public static void reportInstallSuccess(boolean success) {
        report("install_success", success);
    }

    private static void report(String event, boolean success) {
        HashMap<String, String> map = new HashMap<>();
        map.put("event", event);
        map.put("result", success ? "1" : "0");
        ReportHelper.report(map);
    }
}
