/*
 * Builds the SMS-code login tab, where the user enters a phone number and a verification code. The
 * phone field is prefilled from the value stored under `PHONE`, and the code field stays disabled
 * until an SMS is sent successfully. Tapping the timer view validates the number and sends a
 * request carrying the phone, type "1" and a safe code: today's date SM4-encrypted and
 * Base64-encoded. On success a countdown is started on the timer view. The host reads the inputs
 * through `getPhone` and `getCode`, and the countdown is cancelled when the view is destroyed.
 */
package com.renvivel.eduapp.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.PhoneUtil;
import cn.hutool.crypto.SmUtil;

import com.renvivel.base.data.RootStatus;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.PublicUtil;
import com.renvivel.base.util.Root;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseFragment;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.databinding.FragmentSmscodeBinding;
import com.renvivel.eduapp.model.SmsSendModel;
import com.renvivel.eduapp.util.CountDownTimerUtils;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 短信登录 Tab：手机号 +验证码。
 */
public class SmsCodeLoginFragment extends BaseFragment<FragmentSmscodeBinding> {

    /**
     * Holds at most one live countdown; it is replaced on each successful send and released in
     * `onDestroyView`.
     */
    private CountDownTimerUtils smsCountDownTimer;

    @Override
    protected FragmentSmscodeBinding setLayout(LayoutInflater inflater, ViewGroup container) {
        return FragmentSmscodeBinding.inflate(inflater, container, false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        String cache = PublicUtil.getUserData(ctx, "PHONE");
        if (!TextUtils.isEmpty(cache)) {
            binding.phone.setText(cache);
        }
        // Kept disabled so a code cannot be typed before a send request has succeeded.
        binding.code.setEnabled(false);

        eventSub = RxView.clicks(binding.timer)
                .subscribe(o -> {
                    Editable phoneEd = binding.phone.getText();
                    String phone = phoneEd == null ? "" : phoneEd.toString();
                    // The empty check runs first so a blank field gets its own message instead of
                    // failing hutool's mobile-number check.
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.show(ctx, "请输入手机号");
                    } else if (!PhoneUtil.isMobile(phone)) {
                        ToastUtil.show(ctx, "请输入正确的手机号");
                    } else {
                        SmsSendModel model = new SmsSendModel();
                        model.setPhone(phone);
                        // `DateUtil.today()` yields the current date as a "yyyy-MM-dd" string.
                        // That string is encrypted with SM4 under the fixed 16-byte key and
                        // Base64-encoded into the safe code.
                        String today = DateUtil.today();
                        model.setSafeCode(SmUtil.sm4("SM4_KEY_16_BYTES".getBytes())
                                .encryptBase64(today));
                        model.setType("1");
                        eventSub = NetUtil.api(ctx).sendSms(model)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new MyObserver<Root<String>>(TAG) {
                                    @Override
                                    public void onNextReal(Root<String> root) {
                                        if (root.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                                            ToastUtil.show(ctx, "短信已发送");
                                            // The previous countdown is cancelled first so two
                                            // timers never update the same view.
                                            if (smsCountDownTimer != null) {
                                                smsCountDownTimer.cancel();
                                            }
                                            // 60 * 1000 * 5 = 300000 ms total, with a 1000 ms
                                            // step.
                                            smsCountDownTimer = new CountDownTimerUtils(binding.timer, 60 * 1000 * 5, 1000);
                                            smsCountDownTimer.start();
                                            // Enabled only after a successful send; a failed send
                                            // shows the server message and leaves the field as it
                                            // was.
                                            binding.code.setEnabled(true);
                                        } else {
                                            ToastUtil.show(ctx, root.getMessage());
                                        }
                                    }
                                });
                    }
                });
    }

    public static SmsCodeLoginFragment newInstance() {
        return new SmsCodeLoginFragment();
    }

    /** 视图未就绪时返回空串，避免访问已置空的 binding */
    public String getPhone() {
        if (isViewNoReady()) {
            return "";
        }
        Editable e = binding.phone.getText();
        return e == null ? "" : e.toString();
    }

    /**
     * Same rules as `getPhone`: returns "" when the view is not ready or the text is null.
     */
    public String getCode() {
        if (isViewNoReady()) {
            return "";
        }
        Editable e = binding.code.getText();
        return e == null ? "" : e.toString();
    }

    /**
     * True when the fragment is detached, has no view, or its binding has already been cleared.
     */
    private boolean isViewNoReady() {
        return !isAdded() || getView() == null || binding == null;
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops the countdown from touching the timer view after the view is
        // destroyed; nulling the field lets the next send create a fresh timer.
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
            smsCountDownTimer = null;
        }
        super.onDestroyView();
    }
}
