/*
 * Drives a resend-code countdown on a TextView. Each tick disables the view and shows the
 * remaining seconds with the number in red, and the finish restores a clickable prompt. The view
 * is held only weakly, so the timer does not keep a closed screen alive.
 */
package com.renvivel.eduapp.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.renvivel.eduapp.R;

import java.lang.ref.WeakReference;

public class CountDownTimerUtils extends CountDownTimer {
    private final WeakReference<TextView> textViewRef;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textViewRef = new WeakReference<>(textView);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView textView = textViewRef.get();
        if (textView == null) {
            cancel(); // View 被回收，安全结束
            return;
        }

        //设置不可点击
        textView.setClickable(false);
        // Integer division drops the remainder, so 59,600 ms left shows as 59.
        long seconds = millisUntilFinished / 1000L;
        //设置倒计时时间
        textView.setText(seconds + "秒后可重新发送");
        //设置按钮背景色
        textView.setBackgroundResource(R.drawable.scan_cancel_bg);
        // The plain text is set first and read back so that the red span covers only the leading
        // digits. For 59 the span covers characters 0 to 2, and for 5 only the first character.
        SpannableString spannableString = new SpannableString(textView.getText().toString());   //获取按钮上的文字
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        //参数二：起始位置，从0开始
        //参数三：结束位置
        spannableString.setSpan(span, 0, String.valueOf(seconds).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置倒计时时间 设置字体颜色
        textView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        TextView textView = textViewRef.get();
        // If the view has been collected, there is nothing to restore, and the view stays
        // unclickable only in memory that no longer exists.
        if (textView == null) {
            return;
        }
        //设置按钮文字
        textView.setText("重新获取验证码");
        //设置可点击
        textView.setClickable(true);
        //设置按钮背景色
        textView.setBackgroundResource(R.drawable.scan_cancel_bg);
    }
}
