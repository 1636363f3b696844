/*
 * Confirms or rejects a QR-code login request for another device. init sends the scanned text (the
 * "result" extra) to scanInfo; on success it stores the returned scanId and sets codeValid,
 * otherwise it switches the page to an expired-code state. Either button then posts a ScanLogin
 * carrying the scanned text, the scanId and a login flag. Both replies go through afterCall, which
 * uses isCancel to decide whether a successful reply opens MainActivity.
 */
package com.renvivel.eduapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.text.HtmlCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvivel.base.data.RootStatus;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.Root;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.databinding.ActivityScanConfirmBinding;
import com.renvivel.eduapp.model.ScanLogin;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ScanLoginConfirmActivity extends BaseActivity<ActivityScanConfirmBinding> {

    /**
     * Set only after scanInfo succeeds; decides whether tapping cancel also tells the server that
     * the login was rejected.
     */
    private boolean codeValid = false;
    private String scanId;
    /**
     * Starts true and is cleared only by the confirm button, so a successful reply to the reject
     * request shows its message without navigating.
     */
    private boolean isCancel = true;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("扫码登录", binding.header.title, binding.header.left, binding.header.statusBar);
        String scanResult = getIntent().getStringExtra("result");
        NetUtil.api(act).scanInfo(scanResult).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Root<Object>>(TAG) {
                    @Override
                    public void onNextReal(Root<Object> stringRoot) {
                        if (stringRoot.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            // getData is typed as Object, so it is serialised back to JSON and
                            // re-parsed to read the scanId field by name. A reply without that
                            // field leaves scanId null even though codeValid becomes true, and
                            // confirm then shows the invalid-code toast.
                            JSONObject resultJson = JSON.parseObject(JSON.toJSONString(stringRoot.getData()));
                            scanId = resultJson.getString("scanId");
                            binding.confirmText.setText(HtmlCompat.fromHtml("确定登录吗?", HtmlCompat.FROM_HTML_MODE_LEGACY));
                            codeValid = true;
                        } else {
                            binding.confirmText.setText("二维码已失效,请刷新后重新扫码");
                            // With the code expired only the relabelled cancel button remains, and
                            // because codeValid stays false it just goes back without a server
                            // call.
                            binding.confirmLogin.setVisibility(View.GONE);
                            binding.cancelLogin.setText("返回扫码");
                        }
                    }
                });
        binding.confirmLogin.setOnClickListener(view -> {
            if (TextUtils.isEmpty(scanId)) {
                ToastUtil.show(act, "二维码无效,请刷新后重新扫码!");
                return;
            }
            isCancel = false;
            ScanLogin scanLogin = new ScanLogin();
            scanLogin.setLogin(true);
            scanLogin.setId(scanResult);
            scanLogin.setScanId(scanId);
            NetUtil.api(act).scanLogin(scanLogin).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<Root<String>>(TAG) {
                        @Override
                        public void onNextReal(Root<String> stringRoot) {
                            afterCall(stringRoot);
                        }
                    });
        });
        binding.cancelLogin.setOnClickListener(view -> {
            if (codeValid) {
                ScanLogin scanLogin = new ScanLogin();
                scanLogin.setLogin(false);
                scanLogin.setId(scanResult);
                scanLogin.setScanId(scanId);
                NetUtil.api(act).scanLogin(scanLogin).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MyObserver<Root<String>>(TAG) {
                            @Override
                            public void onNextReal(Root<String> stringRoot) {
                                afterCall(stringRoot);
                            }
                        });

            }
            // Runs right after the reject request is subscribed, without waiting for its reply,
            // and also runs when codeValid is false.
            leftClick();
        });
    }

    private void afterCall(Root<String> stringRoot) {
        if (stringRoot.getErrorCode() == RootStatus.SUCCESS.getCode()) {
            ToastUtil.show(act, stringRoot.getMessage());
            // A successful confirm goes back to MainActivity; FLAG_ACTIVITY_CLEAR_TOP clears the
            // activities above an existing MainActivity in the task.
            if (!isCancel) {
                Intent intent = new Intent(act, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } else {
            // Any non-success reply, whether to confirm or to reject, closes this page.
            ToastUtil.show(act, "登录失败,请刷新后重新扫码");
            finish();
        }
    }

    @Override
    protected ActivityScanConfirmBinding setLayout() {
        return ActivityScanConfirmBinding.inflate(getLayoutInflater());
    }
}
