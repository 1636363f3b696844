// Stand-in for the WeChatQRCode SDK's WeChatCameraScanActivity: a scanner screen (layout wechat_camera_scan) whose
// camera is standin.camera.CameraFrame; the QR codes found in a frame are delivered, as their texts, to
// onScanResultCallback.
package com.king.wechat.qrcode.scanning;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.CameraScan;
import com.king.camera.scan.util.PermissionUtils;
import com.renvivel.eduapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.camera.CameraFrame;

public abstract class WeChatCameraScanActivity extends AppCompatActivity {

    public static final int CAMERA_PERMISSION_REQUEST_CODE = 0x86;

    private CameraScan<List<String>> cameraScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wechat_camera_scan);
        initUI();
    }

    public void initUI() {
        startCamera();
    }

    /** Starts the camera when the permission is granted, otherwise asks for it. */
    public void startCamera() {
        if (PermissionUtils.checkPermission(this, Manifest.permission.CAMERA)) {
            getCameraScan().startCamera();
        } else {
            PermissionUtils.requestPermission(this, Manifest.permission.CAMERA, CAMERA_PERMISSION_REQUEST_CODE);
        }
    }

    public CameraScan<List<String>> getCameraScan() {
        if (cameraScan == null) {
            cameraScan = new CameraScan<>(WeChatCameraScanActivity::decodeQrCodes, this::onScanResultCallback);
        }
        return cameraScan;
    }

    public abstract void onScanResultCallback(AnalyzeResult<List<String>> result);

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            if (PermissionUtils.checkPermission(this, Manifest.permission.CAMERA)) {
                startCamera();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (cameraScan != null) {
            cameraScan.release();
        }
        super.onDestroy();
    }

    private static List<String> decodeQrCodes(Bitmap frame) {
        List<String> texts = new ArrayList<>();
        for (Result result : CameraFrame.decode(frame, Collections.singletonList(BarcodeFormat.QR_CODE))) {
            texts.add(result.getText());
        }
        return texts.isEmpty() ? null : texts;
    }
}
