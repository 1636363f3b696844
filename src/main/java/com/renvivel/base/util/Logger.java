/*
 * Gates android.util.Log calls on one static threshold, so that each method logs only when
 * LOG_LEVEL strictly exceeds its own level constant.
 */
package com.renvivel.base.util;

import android.util.Log;

public class Logger {

	/**
	 * The default of 0 silences every method; at 3, e and w log but i does not (3 > 3 fails), and
	 * v needs 6 or more.
	 */
	public static int LOG_LEVEL = 0;

	public static int ERROR = 1;
	public static int WARN = 2;
	public static int INFO = 3;
	public static int DEBUG = 4;
	public static int VERBOSE = 5;

	public static void e(String tag, String message) {
		if (LOG_LEVEL > ERROR)
			Log.e(tag, message);
	}

	public static void e(String tag, String message, Throwable tr) {
		if (LOG_LEVEL > ERROR)
			Log.e(tag, message, tr);
	}

	public static void w(String tag, String message) {
		if (LOG_LEVEL > WARN)
			Log.w(tag, message);
	}

	public static void i(String tag, String message) {
		if (LOG_LEVEL > INFO)
			Log.i(tag, message);
	}

	public static void d(String tag, String message) {
		if (LOG_LEVEL > DEBUG)
			Log.d(tag, message);
	}

	public static void v(String tag, String message) {
		if (LOG_LEVEL > VERBOSE)
			Log.v(tag, message);
	}
}
