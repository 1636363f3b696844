/*
 * Forces a user to replace an initial password before going on. The screen collects an optional
 * old password and a new password typed twice, checks them locally, then posts both Base64-encoded
 * to the change-password endpoint. The old password comes from the launching intent's OLD_PWD
 * extra when present; otherwise a visible old-password field supplies it at submit time. The STEP
 * extra sets the progress label and decides where to go after success, and a successful change
 * also clears the reset flag in the cached USER_INFO JSON.
 */
package com.renvivel.eduapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import cn.hutool.core.codec.Base64Encoder;

import com.alibaba.fastjson.JSON;
import com.renvivel.base.data.RootStatus;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.PublicUtil;
import com.renvivel.base.util.Root;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.databinding.ActivityFirstInitBinding;
import com.renvivel.eduapp.model.ChangePwdBean;
import com.renvivel.eduapp.model.UserInfoModel;
import com.renvivel.eduapp.util.PwdUtil;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class FirstLoginActivity extends BaseActivity<ActivityFirstInitBinding> {
    /**
     * Old password sent to the server: set from the intent extra, or overwritten from the
     * old-password field at submit when that field is shown.
     */
    private String oldPwdStr;
    /**
     * Each flag tracks whether its matching field currently shows plain text, and its eye button
     * flips it on every click.
     */
    private boolean showOld = false;
    private boolean showOne = false;
    private boolean showTwo = false;
    /**
     * Total number of setup steps from the STEP extra, 0 when absent; after success only 1 and 2
     * lead to another screen.
     */
    private int step;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("修改密码", binding.header.title, binding.header.left, binding.header.statusBar);
        oldPwdStr = getIntent().getStringExtra("OLD_PWD");
        // No old password was passed in, so the old-password field and its show/hide toggle are
        // revealed, and submitChangePwd reads the old password from that field.
        if(TextUtils.isEmpty(oldPwdStr)){
            binding.pwdOldLayout.setVisibility(View.VISIBLE);
            eventSub = RxView.clicks(binding.changeOldEye)
                    .subscribe(unit -> {
                        Editable editable = binding.pwdOldText.getText();
                        if (!showOld) {
                            showOld = true;
                            binding.pwdOldText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        } else {
                            showOld = false;
                            binding.pwdOldText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                        // Puts the cursor back at the end of the existing text after the input
                        // type change.
                        if (editable != null) {
                            binding.pwdOldText.setSelection(editable.length());
                        }
                    });
        }
        step = getIntent().getIntExtra("STEP",0);
        // This screen is the first step, so the label reads 1/step; for example STEP 2 gives
        // "1/2". With a single step the button text becomes "Confirm and enter APP", since no
        // further screen follows.
        if(step > 0){
            binding.stepText.setText("1/"+step);
            if(step == 1){
                binding.changeSubmit.setText("确定并进入APP");
            }
        }
        // Same show/hide toggle as above, applied to the first new-password field.
        eventSub = RxView.clicks(binding.changePwdEye)
                .subscribe(unit -> {
                    Editable editable = binding.pwdEditText1.getText();
                    if (!showOne) {
                        showOne = true;
                        binding.pwdEditText1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    } else {
                        showOne = false;
                        binding.pwdEditText1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                    if (editable != null) {
                        binding.pwdEditText1.setSelection(editable.length());
                    }
                });

        eventSub = RxView.clicks(binding.changePwdEye2)
                .subscribe(unit -> {
                    Editable editable = binding.pwdEditText2.getText();
                    if (!showTwo) {
                        showTwo = true;
                        binding.pwdEditText2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    } else {
                        showTwo = false;
                        binding.pwdEditText2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                    if (editable != null) {
                        binding.pwdEditText2.setSelection(editable.length());
                    }
                });

        eventSub = RxView.clicks(binding.changeSubmit)
                .subscribe(unit -> submitChangePwd());
    }

    /**
     * Validates in order: both new fields non-empty after trimming, equal to each other, strong
     * enough per PwdUtil, then the old password if its field is visible. The first failure shows a
     * toast and returns before any network call.
     */
    private void submitChangePwd(){
        Editable editOne = binding.pwdEditText1.getText();
        Editable editTwo = binding.pwdEditText2.getText();
        if(editOne == null || editTwo == null){
            ToastUtil.show(act,"请输入密码");
            return;
        }
        String pwdOne = editOne.toString().trim();
        String pwdTwo = editTwo.toString().trim();
        if(TextUtils.isEmpty(pwdOne) || TextUtils.isEmpty(pwdTwo)){
            ToastUtil.show(act,"请输入密码");
            return;
        }
        if(!TextUtils.equals(pwdOne,pwdTwo)){
            ToastUtil.show(act,"新密码不一致，请重新输入");
            return;
        }
        if(PwdUtil.isWeak(pwdOne)){
            ToastUtil.show(act,"密码强度不符合要求，请重新设置");
            return;
        }
        // Field visibility, not the extra, decides which old password is used; when the field is
        // visible its trimmed text replaces oldPwdStr.
        if(binding.pwdOldLayout.getVisibility() == View.VISIBLE){
            Editable editable = binding.pwdOldText.getText();
            if(editable == null){
                ToastUtil.show(act,"请输入旧密码");
                return;
            }
            oldPwdStr = editable.toString().trim();
            if(TextUtils.isEmpty(oldPwdStr)){
                ToastUtil.show(act,"请输入旧密码");
                return;
            }
        }
        // The loading dialog is dismissed at the start of onNextReal. Both passwords are sent as
        // plain Base64, so "abc" becomes "YWJj".
        loading("提交中...");
        ChangePwdBean changePwdBean = new ChangePwdBean();
        changePwdBean.setOldPwd(Base64Encoder.encode(oldPwdStr));
        changePwdBean.setNewPwd(Base64Encoder.encode(pwdOne));
        NetUtil.api(act)
                .changePwd(changePwdBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Root<String>>(TAG) {
                    @Override
                    public void onNextReal(Root<String> root) {
                        dialogDismiss();
                        // On success the cached profile is updated before navigating. With STEP 1
                        // the main screen opens; with STEP 2 the phone-binding screen opens with
                        // the label "2/2"; any other step leaves this screen open.
                        if(root.getErrorCode() == RootStatus.SUCCESS.getCode()){
                            ToastUtil.show(act,"修改成功");
                            updatePwdStatus();
                            switch (step){
                                case 1:
                                    startActivity(new Intent(act, MainActivity.class));
                                    finish();
                                    break;
                                case 2:
                                    Intent intent = new Intent(act, UpdatePhoneActivity.class);
                                    intent.putExtra("STEP","2/2");
                                    startActivity(intent);
                                    finish();
                                    break;
                            }
                        } else {
                            ToastUtil.show(act, root.getMessage());
                        }
                    }
                });

    }

    /**
     * Reads the cached USER_INFO JSON, clears its reset flag and writes it back; if nothing
     * parses, the cache is left untouched.
     */
    private void updatePwdStatus(){
        UserInfoModel model = JSON.parseObject(PublicUtil.getUserData(act,"USER_INFO"), UserInfoModel.class);
        if(model == null){
            return;
        }
        model.setReset(false);
        PublicUtil.saveUserData(act,"USER_INFO",JSON.toJSONString(model));
    }

    @Override
    protected ActivityFirstInitBinding setLayout() {
        return ActivityFirstInitBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void leftClick() {
        ToastUtil.show(act,"请先修改初始密码");
    }
}
