// Stand-in for the Shiply upgrade SDK's LogUtil: logging under an "Upgrade-" tag.
package com.tencent.upgrade.util;

import android.util.Log;

public class LogUtil {

    private static final String PREFIX = "Upgrade-";

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }
}
