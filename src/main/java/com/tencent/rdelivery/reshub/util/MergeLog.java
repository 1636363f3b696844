/*
 * Sends error logs to a Logger set with setLogger, or to android.util.Log when none is set.
 */
package com.tencent.rdelivery.reshub.util;

import android.util.Log;

public class MergeLog {

    private static Logger logger;

    public static void setLogger(Logger logger) {
        MergeLog.logger = logger;
    }

    public static void e(String tag, String msg, Throwable tr) {
        // The field is read once so the null check and the call use the same reference.
        Logger logger = MergeLog.logger;
        if (logger != null) {
            logger.e(tag, msg, tr);
            return;
        }
        Log.e(tag, msg, tr);
    }

    public interface Logger {

        void e(String tag, String msg, Throwable tr);

    }
}
