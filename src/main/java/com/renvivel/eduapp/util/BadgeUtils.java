package com.renvivel.eduapp.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the number on the launcher icon through the badge broadcast that launchers such as
 * Samsung's, LG's and HTC's listen for. Launchers that do not listen ignore it.
 */
public class BadgeUtils {
    private static final String ACTION_BADGE = "android.intent.action.BADGE_COUNT_UPDATE";

    /**
     * A count of 0 or less removes the badge.
     */
    public static void setCount(int count, Context context) {
        // The badge names the launcher activity; without a launch intent or its component there is
        // nothing to address, so nothing is sent.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return;
        }
        Intent intent = new Intent(ACTION_BADGE);
        // Negative counts are clamped, e.g. -3 sends 0, which clears the badge.
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }
}
