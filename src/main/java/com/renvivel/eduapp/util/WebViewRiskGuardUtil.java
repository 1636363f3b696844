/*
 * Gate for screens hosting a WebView: blockIfRisky asks checkRisk for a verdict and, if blocked,
 * shows the verdict's string resource as a toast, logs the reason, reports it to Bugly and
 * finishes the activity. As shown, checkRisk always returns a pass result, so blockIfRisky returns
 * false with no side effects.
 */
package com.renvivel.eduapp.util;

import android.app.Activity;
import android.text.TextUtils;

import com.renvivel.base.util.Logger;
import com.renvivel.base.util.ToastUtil;
import com.tencent.bugly.crashreport.CrashReport;

public final class WebViewRiskGuardUtil {
    private static final String TAG = "WebViewRiskGuard";

    /**
     * Immutable verdict built only through pass and block: a pass carries message id 0, a block
     * carries a string resource.
     */
    public static final class RiskResult {
        private final boolean blocked;
        private final int messageResId;
        private final String reason;

        private RiskResult(boolean blocked, String reason, int messageResId) {
            this.blocked = blocked;
            this.reason = reason;
            this.messageResId = messageResId;
        }

        private static RiskResult pass() {
            return new RiskResult(false, "pass", 0);
        }

        private static RiskResult block(String reason, int messageResId) {
            return new RiskResult(true, reason, messageResId);
        }
    }

    private WebViewRiskGuardUtil() {
    }

    public static boolean blockIfRisky(Activity activity) {
        RiskResult risk = checkRisk();
        if (!risk.blocked) {
            return false;
        }

        // Only block results get here, so messageResId is a resource passed to block, never the 0
        // of pass.
        ToastUtil.show(activity, activity.getString(risk.messageResId));
        Logger.e(TAG, "block webview, reason=" + risk.reason);
        CrashReport.postCatchedException(
                new IllegalStateException("WebView blocked: " + risk.reason)
        );
        activity.finish();
        // True tells the caller that the activity is finishing.
        return true;
    }

    public static RiskResult checkRisk() {
        return RiskResult.pass();
    }

    /**
     * Parses the text before the first dot: "96.0.4664" gives 96; ".5" gives -1 because the prefix
     * is empty; null, empty or "abc" also give -1.
     */
    private static int parseMajorVersion(String versionName) {
        if (TextUtils.isEmpty(versionName)) {
            return -1;
        }

        int dot = versionName.indexOf('.');
        if (dot >= 0) {
            versionName = versionName.substring(0, dot);
        }

        if (TextUtils.isEmpty(versionName)) {
            return -1;
        }

        try {
            return Integer.parseInt(versionName);
        } catch (NumberFormatException ignored) {
            return -1;
        }
    }
}
