/*
 * Camera QR scanner that hands the first decoded string either back to a web caller or on to a
 * follow-up page. initUI stops early and closes the screen if the scan SDK cannot be readied,
 * before the parent UI is built. When the "from" extra is "web", the result is posted on RxBus as
 * SCAN_FINISH and the scanner closes. Otherwise the text picks ScanLoginConfirmActivity or
 * ScanResultActivity. startCamera first asks for the camera permission through a dialog, and
 * onResume re-enables image analysis each time the screen returns.
 */
package com.renvivel.eduapp.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvivel.base.event.MyEvent;
import com.renvivel.base.event.RxBus;
import com.renvivel.base.util.StatusBarUtil;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.config.EventConstant;
import com.renvivel.eduapp.util.AppRuntimeInitializer;
import com.jakewharton.rxbinding4.view.RxView;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.util.PermissionUtils;
import com.king.wechat.qrcode.scanning.WeChatCameraScanActivity;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class ScanQrCodeActivity extends WeChatCameraScanActivity {
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 134;
    private Disposable disposable;
    private String from;

    @Override
    public void initUI() {
        if (!AppRuntimeInitializer.ensureScanSdkReady(getApplicationContext())) {
            Toast.makeText(this, "扫码组件初始化失败，请重试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        super.initUI();
        StatusBarUtil.hideStatusBar(this);
        // The back-button click subscription is kept so that onDestroy can dispose it.
        disposable = RxView.clicks(findViewById(R.id.back)).subscribe(unit -> finish());
        from = getIntent().getStringExtra("from");
    }

    @Override
    public void onScanResultCallback(AnalyzeResult<List<String>> result) {
        // Only the first of the decoded strings is used; the call expects the list to hold at
        // least one entry.
        String resultText = result.getResult().get(0);

        if (!TextUtils.isEmpty(from) && from.equals("web")) {
            RxBus.getDefault().post(new MyEvent(EventConstant.SCAN_FINISH, resultText));
            finish();
            return;
        } else {
            // In this branch the scanner stays open underneath the new page, and onResume turns
            // analysis back on when the user returns.
            goConfirmPage(resultText);
        }
    }

    private void goConfirmPage(String resultText) {
        Intent intent;

        // Any text containing this marker anywhere in the string is treated as a login code.
        if (resultText.contains("XPU_APP_LOGIN_")) {
            intent = new Intent(this, ScanLoginConfirmActivity.class);
        } else {
            intent = new Intent(this, ScanResultActivity.class);
        }

        intent.putExtra("result", resultText);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置分析图像，否则不会触发识别结果的回调
        getCameraScan().setAnalyzeImage(true);
    }

    @Override
    public void startCamera() {
        // Without the permission the camera is not started here. The positive button only requests
        // it, with request code 134, and the negative button closes the scanner.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.CAMERA)) {
            new AlertDialog.Builder(this)
                    .setTitle("相机权限请求")
                    .setMessage("我们需要使用相机实现拍照和扫码登录")
                    .setPositiveButton("确定", (dialog, which) -> PermissionUtils.requestPermission(this, Manifest.permission.CAMERA,CAMERA_PERMISSION_REQUEST_CODE))
                    .setNegativeButton("取消", (dialog, which) -> {
                        finish();
                    })
                    .show();
        } else {
            super.startCamera();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
