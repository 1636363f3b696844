/*
 * Sends error logs to a Logger set through setLogger, or to Android's Log.e when none is set.
 */
package com.tencent.rdelivery.reshub.util;

import android.util.Log;

public class PatchLog {
    private static Logger logger;

    public static void setLogger(Logger logger) {
        PatchLog.logger = logger;
    }

    public interface Logger {
        void e(String tag, String msg, Throwable throwable);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        // Read once into a local, so a concurrent setLogger cannot null it between the check and
        // the call.
        Logger logger = PatchLog.logger;
        if (logger != null) {
            logger.e(tag, msg, throwable);
        } else {
            Log.e(tag, msg, throwable);
        }
    }
}
