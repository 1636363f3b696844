// Stand-in for the Shiply upgrade SDK's ReportHelper: there is no report server, so reports go to the log.
package com.tencent.upgrade.report;

import com.tencent.upgrade.util.LogUtil;

import java.util.HashMap;

public class ReportHelper {

    private static final String TAG = "ReportHelper";

    public static void report(HashMap<String, String> params) {
        LogUtil.d(TAG, "report " + params);
    }
}
