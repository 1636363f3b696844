package com.renvivel.eduapp.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.databinding.ActivityLivePreviewBinding;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.jakewharton.rxbinding4.view.RxView;
import com.kathline.barcode.BitmapUtils;
import com.kathline.barcode.CameraImageGraphic;
import com.kathline.barcode.FrameMetadata;
import com.kathline.barcode.GraphicOverlay;
import com.kathline.barcode.MLKit;
import com.kathline.barcode.barcodescanner.WxGraphic;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Scans QR and Aztec codes from the live camera preview and forwards a scanned login code to the
 * login confirmation screen.
 */
public class ScanBarCodeActivity extends BaseActivity<ActivityLivePreviewBinding> {

    private MLKit mlKit;

    @Override
    protected void init(Bundle savedInstanceState) {

        RxView.clicks(binding.imgLight).subscribe(unit -> mlKit.switchLight());
        RxView.clicks(binding.imgExit).subscribe(unit -> ScanBarCodeActivity.this.finish());
        RxView.clicks(binding.imgSwitchCamera).subscribe(unit -> mlKit.switchCamera());
        // Restores the live scanning state set aside when several codes were found, light button
        // included.
        RxView.clicks(binding.imgBack).subscribe(unit -> {
            mlKit.startProcessor();
            binding.imgBack.setVisibility(View.GONE);
            binding.imgSwitchCamera.setVisibility(View.VISIBLE);
            binding.imgLight.setVisibility(View.VISIBLE);
            binding.bottomMask.setVisibility(View.VISIBLE);
        });

        // Must run before any click can reach the listeners above, which all dereference mlKit.
        mlKit = new MLKit(this, binding.previewView,binding.graphicOverlay);
        mlKit.setPlayBeepAndVibrate(true,false);

        BarcodeScannerOptions scannerOptions = new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(
                        Barcode.FORMAT_QR_CODE,
                        Barcode.FORMAT_AZTEC)
                .build();

        mlKit.setBarcodeFormats(scannerOptions);
        mlKit.setOnScanListener(new MLKit.OnScanListener() {
            @Override
            public void onSuccess(List<Barcode> barcodes, GraphicOverlay graphicOverlay, InputImage inputImage) {
                showScanResult(barcodes, graphicOverlay, inputImage);
            }

            @Override
            public void onFail(int errorCode, Exception e) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanning stopped for the confirmation screen starts again on return; a frame frozen on
        // several codes (bottom mask hidden) waits for its back button instead.
        if (binding.bottomMask.getVisibility() == View.VISIBLE) {
            mlKit.startProcessor();
        }
    }

    @Override
    protected ActivityLivePreviewBinding setLayout() {
        return ActivityLivePreviewBinding.inflate(getLayoutInflater());
    }

    /**
     * An empty result list returns at once, leaving the overlay unchanged. One code is forwarded
     * directly; several codes freeze the frame so the user can tap one.
     */
    private void showScanResult(List<Barcode> list, GraphicOverlay graphicOverlay, InputImage inputImage){
        if (list.isEmpty()){
            return;
        }

        //use interface getByteBuffer in InputImage to receive ByteBuffer data of one frame of camera
        Bitmap bitmap;
        // A camera frame arrives as a ByteBuffer and needs width, height and rotation to become a
        // Bitmap. Otherwise the image already holds a Bitmap.
        ByteBuffer byteBuffer = inputImage.getByteBuffer();
        if (byteBuffer != null) {
            FrameMetadata.Builder build = new FrameMetadata.Builder();
            FrameMetadata frameMetadata = build.setWidth(inputImage.getWidth()).setHeight(inputImage.getHeight()).setRotation(inputImage.getRotationDegrees()).build();
            //convert ByteBuffer data into Bitmap data
            bitmap = BitmapUtils.getBitmap(byteBuffer, frameMetadata);
        } else {
            //If the passed in input image is Bitmap,use the getBitmapInternal interface directly to get Bitmap data
            bitmap = inputImage.getBitmapInternal();
        }

        //graphicOverlay add cameraImageGraphic
        if (bitmap != null) {
            CameraImageGraphic imageGraphic = new CameraImageGraphic(graphicOverlay, bitmap);
            graphicOverlay.add(imageGraphic);
        }

        for (int n = 0; n < list.size(); n++) {
            Barcode barcode = list.get(n);
            WxGraphic graphic = new WxGraphic(graphicOverlay, barcode);
            graphic.setColor(ContextCompat.getColor(this, R.color.colorAccent));
            graphic.setBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
            // The tapped barcode's raw value is forwarded; an empty or null value is ignored.
            graphic.setOnClickListener(clickedBarcode -> {
                String value = clickedBarcode.getRawValue();
                if (!TextUtils.isEmpty(value)) {
                    goConfirmPage(value);
                }
            });
            graphicOverlay.add(graphic);
        }

        // With several codes, processing stops so the overlay stays on this frame, and the back
        // button is shown. Tapping back restarts processing and restores the switch-camera button
        // and bottom mask.
        if (list.size() > 1) {
            binding.imgBack.setVisibility(View.VISIBLE);
            binding.imgSwitchCamera.setVisibility(View.INVISIBLE);
            binding.imgLight.setVisibility(View.GONE);
            binding.bottomMask.setVisibility(View.GONE);
            mlKit.stopProcessor();
        } else if (list.size() == 1){
            String value = list.get(0).getRawValue();
            if (!TextUtils.isEmpty(value)) {
                goConfirmPage(value);
            }
        }

    }

    /**
     * Only values containing "XPU_APP_LOGIN_" are accepted. Processing stops before the
     * confirmation screen opens, so the same code is not forwarded again, and onResume starts it
     * again on return. Any other value only shows a toast and scanning continues.
     */
    private void goConfirmPage(String scanResult){
        if (scanResult.contains("XPU_APP_LOGIN_")){
            mlKit.stopProcessor();
            Intent intent = new Intent(act, ScanLoginConfirmActivity.class);
            intent.putExtra("result",scanResult);
            startActivity(intent);
        }else {
            ToastUtil.show(act,"请扫描正确的二维码");
        }
    }


}
