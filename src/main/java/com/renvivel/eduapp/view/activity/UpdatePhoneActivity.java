/*
 * Binds or changes the account's phone number in two steps: sendSms checks the new number and asks
 * the server for a code, and updatePhone sends the number together with the code. The "STEP" extra
 * switches between two modes. When it is non-empty, the page is a required step: its text is
 * shown, back is blocked and a successful change opens MainActivity. Otherwise the title depends
 * on whether a PHONE value is already saved. On success, savePhone writes the new number into both
 * cached user records before the page closes.
 */
package com.renvivel.eduapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;

import cn.hutool.core.util.PhoneUtil;

import com.alibaba.fastjson.JSON;
import com.renvivel.base.data.RootStatus;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.PublicUtil;
import com.renvivel.base.util.Root;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.databinding.ActivityUpdatePhoneBinding;
import com.renvivel.eduapp.model.UpdatePhone;
import com.renvivel.eduapp.model.UserInfoModel;
import com.renvivel.eduapp.util.CountDownTimerUtils;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class UpdatePhoneActivity extends BaseActivity<ActivityUpdatePhoneBinding> {
    /**
     * Holds the STEP extra for the whole life of the page; leftClick and the success handler both
     * test it, so it must not be cleared.
     */
    private String showText;
    /**
     * At most one countdown runs at a time. A new successful send cancels the old one, and
     * onDestroy cancels it so it stops touching smsTimer after the page is gone.
     */
    private CountDownTimerUtils smsCountDownTimer;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("修改手机", binding.header.title, binding.header.left, binding.header.statusBar);
        showText = getIntent().getStringExtra("STEP");
        if (!TextUtils.isEmpty(showText)){
            binding.stepShow.setText(showText);
            binding.changeSubmit.setText("确定并进入APP");
        } else {
            String oldPhone = PublicUtil.getUserData(act,"PHONE");
            binding.showPhoneTitle.setText(TextUtils.isEmpty(oldPhone) ? "绑定手机号" : "更换手机号");
        }
        // The code field stays disabled until a send succeeds, so a code cannot be typed before
        // one was requested.
        binding.smsCode.setEnabled(false);


        eventSub = RxView.clicks(binding.smsTimer).subscribe(unit -> {
            sendSms();
        });

        eventSub = RxView.clicks(binding.changeSubmit).subscribe(unit -> {
            updatePhone();
        });
    }

    private void updatePhone() {
        Editable phoneText = binding.newPhone.getText();
        Editable codeText = binding.smsCode.getText();
        // These emptiness checks look at untrimmed text, so an all-space number passes here and is
        // then rejected by PhoneUtil.isMobile after the trim.
        if (phoneText == null || TextUtils.isEmpty(phoneText.toString())) {
            ToastUtil.show(act,"请输入手机号");
            return;
        }
        if (codeText == null || TextUtils.isEmpty(codeText.toString())) {
            ToastUtil.show(act,"请输入验证码");
            return;
        }
        String phone = phoneText.toString().trim();
        // The same trimmed-number check runs in sendSms; each method reads the field afresh when
        // it is called.
        if (!PhoneUtil.isMobile(phone)) {
            ToastUtil.show(act,"请输入正确的手机号");
            return;
        }
        UpdatePhone updatePhone = new UpdatePhone();
        updatePhone.setPhone(phone);
        updatePhone.setCode(codeText.toString().trim());
        NetUtil.api(act).updatePhone(updatePhone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Root<String>>(TAG) {
                    @Override
                    public void onNextReal(Root<String> root) {
                        dialogDismiss();
                        ToastUtil.show(act,root.getMessage());
                        if (root.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            // The local copies change only after the server accepts the update, so
                            // a failed request leaves the stored number untouched.
                            savePhone(phone);
                            if (!TextUtils.isEmpty(showText)){
                                startActivity(new Intent(act, MainActivity.class));
                            }
                            finish();
                        }
                    }
                });
    }

    /**
     * Saves the PHONE key, then the cached USER_INFO copy, which is skipped when it does not parse
     * to a model.
     */
    private void savePhone(String phone) {
        PublicUtil.saveUserData(act,"PHONE",phone);
        String userInfo = PublicUtil.getUserData(act,"USER_INFO");
        UserInfoModel model = JSON.parseObject(userInfo, UserInfoModel.class);
        if (model == null) {
            return;
        }
        model.setPhone(phone);
        PublicUtil.saveUserData(act,"USER_INFO",JSON.toJSONString(model));
    }

    private void sendSms() {
        Editable phoneText = binding.newPhone.getText();
        if (phoneText == null) {
            ToastUtil.show(act,"请输入手机号");
            return;
        }
        String phone = phoneText.toString().trim();
        if (TextUtils.isEmpty(phone)){
            ToastUtil.show(act,"请输入手机号");
            return;
        }
        if (!PhoneUtil.isMobile(phone)) {
            ToastUtil.show(act,"请输入正确的手机号");
            return;
        }
        UpdatePhone updatePhone = new UpdatePhone();
        updatePhone.setPhone(phone);
        NetUtil.api(act).sendUpdatePhoneSms(updatePhone)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Root<String>>(TAG) {
                    @Override
                    public void onNextReal(Root<String> root) {
                        dialogDismiss();
                        ToastUtil.show(act,root.getMessage());
                        if (root.getErrorCode() == RootStatus.SUCCESS.getCode()){
                            if (smsCountDownTimer!= null){
                                smsCountDownTimer.cancel();
                            }
                            // 300_000 ms counted in 1_000 ms steps is a five-minute countdown
                            // shown on smsTimer, restarted from full on each successful send.
                            smsCountDownTimer = new CountDownTimerUtils(binding.smsTimer, 300_000L,1000L);
                            smsCountDownTimer.start();
                            binding.smsCode.setEnabled(true);
                        }
                    }
                });
    }

    @Override
    protected ActivityUpdatePhoneBinding setLayout() {
        return ActivityUpdatePhoneBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void leftClick() {
        // In STEP mode leftClick only shows a toast; the page closes through a successful submit
        // instead.
        if (!TextUtils.isEmpty(showText)) {
            ToastUtil.show(act,"请完善手机号");
            return;
        }
        super.leftClick();

    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so that no further ticks reach the binding's view after
        // teardown.
        if (smsCountDownTimer!= null){
            smsCountDownTimer.cancel();
            smsCountDownTimer = null;
        }
        super.onDestroy();
    }
}
