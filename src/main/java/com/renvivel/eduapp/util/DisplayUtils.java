package com.renvivel.eduapp.util;

import android.content.Context;

public class DisplayUtils {
    /**
     * Converts dp to whole pixels, rounding to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round: 10dp at density 2.75 is 27.5, giving 28.
        return (int) (dp * density + 0.5f);
    }
}
