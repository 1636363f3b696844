/*
 * Resets a password through an SMS code: the user enters or is shown a phone number, requests a
 * code, then submits the code with a new password typed twice. The SMS request and the reset both
 * carry a safe code made by SM4-encrypting today's date with the class's fixed key, and the reset
 * also sends the new password SM4-encrypted, all as Base64 text. The type extra switches between
 * two modes. With it, the phone is taken from stored user data and locked, and success logs out
 * and returns to the login screen; without it, the user types the phone and success just calls
 * leftClick.
 */
package com.renvivel.eduapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.PhoneUtil;
import cn.hutool.crypto.SmUtil;
import cn.hutool.crypto.symmetric.SymmetricCrypto;

import com.renvivel.base.data.RootStatus;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.PublicUtil;
import com.renvivel.base.util.Root;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.databinding.ActivityForgetPwdBinding;
import com.renvivel.eduapp.model.ForgetPwd;
import com.renvivel.eduapp.model.SmsSendModel;
import com.renvivel.eduapp.util.CountDownTimerUtils;
import com.renvivel.eduapp.util.PwdUtil;
import com.renvivel.eduapp.util.TokenUtil;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ForgetPwdActivity extends BaseActivity<ActivityForgetPwdBinding> {
    /**
     * SM4 cipher shared by every request from this screen; encryptBase64 returns the ciphertext as
     * Base64 text.
     */
    private final SymmetricCrypto sm4 = SmUtil.sm4("SM4_KEY_16_BYTES".getBytes());
    /**
     * Mode flag from the type extra; any non-empty value means resetting the password of the
     * signed-in account.
     */
    private String type;
    /**
     * Resend countdown on the SMS button, kept so that a new send or onDestroy can cancel the
     * running one.
     */
    private CountDownTimerUtils smsCountDownTimer;

    @Override
    protected void init(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            binding.forgetTitle.setText("重置密码");
            String phone = PublicUtil.getUserData(this, "PHONE");
            // Without a stored phone no code can be sent, so the user is sent to bind a phone and
            // this screen closes; the return skips the listener setup below.
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show(act, "请先绑定手机号");
                startActivity(new Intent(act, UpdatePhoneActivity.class));
                finish();
                return;
            }
            binding.forgetPhone.setText(phone);
            binding.forgetPhone.setEnabled(false);
        }
        setTitle("", binding.header.title, binding.header.left, binding.header.statusBar);
        // The code field stays disabled until a send succeeds.
        binding.smsCode.setEnabled(false);
        eventSub = RxView.clicks(binding.smsTimer)
                .subscribe(unit -> sendSms());

        eventSub = RxView.clicks(binding.forgetConfirm)
                .subscribe(unit -> resetPassword());
    }

    /**
     * Checks the phone locally with Hutool's mobile-number check, then asks the server to send a
     * code of type "0". The countdown starts only after the server reports success.
     */
    private void sendSms() {
        String phone = binding.forgetPhone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtil.show(act,"请输入手机号");
            return;
        }
        if(!PhoneUtil.isMobile(phone)){
            ToastUtil.show(act,"请输入正确的手机号");
            return;
        }
        SmsSendModel sendModel = new SmsSendModel();
        sendModel.setPhone(phone);
        // DateUtil.today() gives the date as yyyy-MM-dd, so this safe code changes once a day.
        sendModel.setSafeCode(sm4.encryptBase64(DateUtil.today()));
        sendModel.setType("0");
        NetUtil.api(act)
                .sendSms(sendModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Root<String>>(TAG) {
                    @Override
                    public void onNextReal(Root<String> root) {
                        if (root.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            ToastUtil.show(act, "短信已发送");
                            // Cancels any earlier countdown before replacing it, so two timers
                            // never update the same button.
                            if (smsCountDownTimer != null) {
                                smsCountDownTimer.cancel();
                            }
                            // 5 * 60 * 1000 = 300000 ms, a five-minute countdown that ticks every
                            // 1000 ms.
                            smsCountDownTimer = new CountDownTimerUtils(binding.smsTimer, 5 * 60 * 1000, 1000);
                            smsCountDownTimer.start();
                            binding.smsCode.setEnabled(true);
                        } else {
                            ToastUtil.show(act, root.getMessage());
                        }
                    }
                });
    }

    /**
     * Checks the phone, the code, both passwords, their equality and their strength, in that
     * order. The SMS code is only checked for being non-empty, not for its format.
     */
    private void resetPassword() {
        String phone = binding.forgetPhone.getText().toString().trim();
        String smsCode = binding.smsCode.getText().toString().trim();
        String forgetOneStr = binding.forgetOne.getText().toString().trim();
        String forgetTwoStr = binding.forgetTwo.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(act, "手机号不能为空");
            return;
        }

        if (TextUtils.isEmpty(smsCode)) {
            ToastUtil.show(act, "短信验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(forgetOneStr) || TextUtils.isEmpty(forgetTwoStr)) {
            ToastUtil.show(act, "请输入密码");
            return;
        }
        if (!TextUtils.equals(forgetOneStr, forgetTwoStr)) {
            ToastUtil.show(act, "两次密码不一致，请重新输入");
            return;
        }
        if(PwdUtil.isWeak(forgetOneStr)){
            ToastUtil.show(act,"密码强度不符合要求，请重新设置");
            return;
        }
        loading("请求提交中...");
        ForgetPwd forgetPwd = new ForgetPwd();
        forgetPwd.setPhone(phone);
        // Both fields were just checked equal, so encrypting the second gives the same result as
        // encrypting the first.
        forgetPwd.setNewPwd(sm4.encryptBase64(forgetTwoStr));
        forgetPwd.setCode(smsCode);
        forgetPwd.setSafeCode(sm4.encryptBase64(DateUtil.today()));
        NetUtil.api(act)
                .changePwdBySms(forgetPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Root<String>>(TAG) {
                    @Override
                    public void onNextReal(Root<String> root) {
                        dialogDismiss();
                        if (root.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            ToastUtil.show(act, "密码重置成功，请重新登录");
                            // In forgot-password mode (no type) leftClick handles leaving; in
                            // reset mode the session is ended through doReLogin.
                            if (TextUtils.isEmpty(type)) {
                                leftClick();
                                return;
                            }
                            doReLogin();
                        } else {
                            ToastUtil.show(act, root.getMessage());
                        }
                    }
                });
    }

    /**
     * Starts login as the root of a fresh task, which clears the back stack, then logs out locally
     * and applies a fade transition.
     */
    private void doReLogin() {
        Intent intent = new Intent(act, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        TokenUtil.logOut(act);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    @Override
    protected ActivityForgetPwdBinding setLayout() {
        return ActivityForgetPwdBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onDestroy() {
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
            smsCountDownTimer = null;
        }
        super.onDestroy();
    }


}
