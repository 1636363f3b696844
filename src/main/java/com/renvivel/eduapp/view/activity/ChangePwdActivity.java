/*
 * Lets the user change a password. The submit tap trims the three fields, rejects a confirmation
 * that differs from the new password, then rejects a new password that PwdUtil.isWeak flags. Only
 * after both checks does it send both passwords Base64-encoded in a ChangePwdBean. A loading
 * dialog covers the request and is dismissed when the response arrives, and a success code closes
 * the screen. A second tap opens ForgetPwdActivity with type "old".
 */
package com.renvivel.eduapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.hutool.core.codec.Base64Encoder;

import com.renvivel.base.data.RootStatus;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.Root;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.databinding.ActivityChangePwdBinding;
import com.renvivel.eduapp.model.ChangePwdBean;
import com.renvivel.eduapp.util.PwdUtil;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ChangePwdActivity extends BaseActivity<ActivityChangePwdBinding> {

    @Override
    protected void init(Bundle bundle) {
        setTitle("修改密码", binding.header.title, binding.header.left, binding.header.statusBar);
        eventSub = RxView.clicks(binding.changeSubmit).subscribe(unit -> {
            String oldPwd = binding.changeOldPwd.getText().toString().trim();
            String newPwd = binding.changeNewPwd.getText().toString().trim();
            String newConfirm = binding.changeNewConfirm.getText().toString().trim();
            // Mismatch is tested before strength, so new "abc1" with confirmation "abc2" reports
            // the mismatch and the strength check never runs.
            if (!TextUtils.equals(newPwd, newConfirm)) {
                ToastUtil.show(act, "新密码不一致,请重新输入");
            } else {
                if (PwdUtil.isWeak(newPwd)) {
                    ToastUtil.show(act, "密码强度不符合要求,请重新设置");
                } else {
                    // The old password is not checked here at all, even when empty; it is sent as
                    // typed after trimming.
                    loading("提交中...");
                    // Both values are encoded from the trimmed input, so spaces typed around a
                    // password are not part of what is sent.
                    String old = Base64Encoder.encode(oldPwd);
                    String now = Base64Encoder.encode(newPwd);
                    ChangePwdBean changePwdBean = new ChangePwdBean();
                    changePwdBean.setOldPwd(old);
                    changePwdBean.setNewPwd(now);

                    NetUtil.api(act).changePwd(changePwdBean)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MyObserver<Root<String>>(TAG) {
                                @Override
                                public void onNextReal(Root<String> stringRoot) {
                                    // Dismissing before the code check closes the dialog on both
                                    // success and error codes.
                                    dialogDismiss();
                                    if (stringRoot.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                                        ToastUtil.show(act, "修改成功");
                                        // The screen closes only after the success code; on any
                                        // other code it stays open with the server's message.
                                        finish();
                                    } else {
                                        ToastUtil.show(act, stringRoot.getMessage());
                                    }
                                }
                            });
                }
            }
        });

        eventSub = RxView.clicks(binding.forgetOld).subscribe(unit -> {
            Intent intent = new Intent(act, ForgetPwdActivity.class);
            intent.putExtra("type", "old");
            startActivity(intent);
        });
    }

    @Override
    protected ActivityChangePwdBinding setLayout() {
        return ActivityChangePwdBinding.inflate(getLayoutInflater());
    }
}
