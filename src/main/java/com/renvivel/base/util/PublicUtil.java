/*
 * Reads, writes and removes string values in one private preferences file, and checks whether an
 * activity can still take UI work.
 */
package com.renvivel.base.util;

import android.app.Activity;
import android.content.Context;

import com.renvivel.base.data.Constants;

/**
 * User data kept in SharedPreferences under Constants.SP_NAME.
 */
public class PublicUtil {

    public static String getUserData(Context context, String key) {
        // A missing key yields the empty-string default.
        return context.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveUserData(Context context, String key, String value) {
        // apply writes to disk in the background, so the call returns at once.
        context.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void delUserData(Context context, String key) {
        context.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    public static boolean isActivityAvailable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
