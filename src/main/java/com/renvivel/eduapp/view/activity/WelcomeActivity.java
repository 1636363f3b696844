/*
 * Splash screen that moves to MainActivity after three seconds or when the skip button is tapped,
 * whichever comes first. A CountDownTimer counts down from WELCOME_TOTAL_MS, writes the remaining
 * whole seconds into the skip button on each tick and calls imgClick when it ends. imgClick runs
 * once, cancels the timer, logs how long the screen lasted and opens MainActivity.
 */
package com.renvivel.eduapp.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.renvivel.base.util.Logger;
import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.databinding.ActivityWelcomeBinding;
import com.jakewharton.rxbinding4.view.RxView;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity<ActivityWelcomeBinding> {
    private static final long WELCOME_TOTAL_MS = 3_000L;
    private static final long WELCOME_INTERVAL_MS = 1_000L;

    private CountDownTimer mTimer;
    /**
     * Guards imgClick so that a tap and the timer's onFinish cannot both start MainActivity.
     */
    private boolean hasClick;
    private long welcomeStartAt;

    @Override
    protected void init(Bundle savedInstanceState) {
        welcomeStartAt = System.currentTimeMillis();
        eventSub = RxView.clicks(binding.welcome).subscribe(unit ->
                imgClick());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (mTimer == null) {
            mTimer = new CountDownTimer(WELCOME_TOTAL_MS, WELCOME_INTERVAL_MS) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (isFinishing()) {
                        return;
                    }
                    // Integer division floors the remainder: for example, 2_950 ms shows as 2s and
                    // 950 ms as 0s.
                    int skipTime = (int) (millisUntilFinished / 1000L);
                    Logger.e(TAG, "======remainTime=====" + skipTime);
                    String btnText = "跳过" + "(" + skipTime + "s)";
                    binding.welcome.setText(btnText);
                }

                @Override
                public void onFinish() {
                    imgClick();
                    Logger.e(TAG, "======onFinish=====");
                }
            };
            mTimer.start();
        }
    }

    @Override
    protected ActivityWelcomeBinding setLayout() {
        return ActivityWelcomeBinding.inflate(getLayoutInflater());
    }

    private void imgClick() {
        if (hasClick) {
            return;
        }
        hasClick = true;
        traceWelcomeCost("WelcomeActivity.imgClick");

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    private void traceWelcomeCost(String scene) {
        // welcomeStartAt is set at the top of init, so a zero value means init never ran and there
        // is nothing to measure.
        if (welcomeStartAt <= 0) {
            return;
        }
        long costMs = System.currentTimeMillis() - welcomeStartAt;
        Logger.d(TAG, scene + " costMs=" + costMs);
        // Stays longer than five seconds are reported to the crash reporter as a caught exception,
        // not thrown.
        if (costMs > 5_000L) {
            CrashReport.postCatchedException(new IllegalStateException(scene + " timeout, costMs=" + costMs));
        }
    }
}
