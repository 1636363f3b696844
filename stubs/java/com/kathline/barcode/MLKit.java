// Stand-in for the kathline barcode library's MLKit (camera plus ML Kit barcode scanner). The camera is
// standin.camera.CameraFrame and runs while the activity is resumed; one frame is analysed (a task posted on the main
// looper) when the camera resumes and when startProcessor runs, and the codes found are delivered to onSuccess.
package com.kathline.barcode;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import standin.camera.CameraFrame;

public class MLKit {

    private final GraphicOverlay graphicOverlay;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable analyzeTask = this::analyzeFrame;
    private int barcodeFormats;
    private OnScanListener onScanListener;
    private boolean cameraRunning;
    private boolean processing = true;
    private boolean playBeep;
    private boolean vibrate;
    private boolean lightOn;
    private boolean frontCamera;

    /**
     * The preview is never used, so nothing is drawn in it. The library shows its camera picture
     * in that view.
     */
    public MLKit(FragmentActivity activity, CameraSourcePreview preview, GraphicOverlay graphicOverlay) {
        this.graphicOverlay = graphicOverlay;
        activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                cameraRunning = true;
                scheduleFrame();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                cameraRunning = false;
                handler.removeCallbacks(analyzeTask);
            }
        });
    }

    /**
     * These flags are only stored, so no beep or vibration follows a scan here. The library plays
     * them on a successful scan when the flags are on.
     */
    public void setPlayBeepAndVibrate(boolean playBeep, boolean vibrate) {
        this.playBeep = playBeep;
        this.vibrate = vibrate;
    }

    public void setBarcodeFormats(BarcodeScannerOptions options) {
        barcodeFormats = options.getBarcodeFormats();
    }

    public void setOnScanListener(OnScanListener onScanListener) {
        this.onScanListener = onScanListener;
    }

    /** There is no torch: only the state is kept. */
    public void switchLight() {
        lightOn = !lightOn;
    }

    /** Every camera sees the same frame: only the state is kept. */
    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void startProcessor() {
        processing = true;
        graphicOverlay.clear();
        scheduleFrame();
    }

    public void stopProcessor() {
        processing = false;
        handler.removeCallbacks(analyzeTask);
    }

    private void scheduleFrame() {
        handler.removeCallbacks(analyzeTask);
        if (cameraRunning && processing) {
            handler.post(analyzeTask);
        }
    }

    private void analyzeFrame() {
        if (!cameraRunning || !processing) {
            return;
        }
        Bitmap frame = CameraFrame.read();
        // A frame that cannot be read is skipped without notice, and this stub never calls onFail.
        if (frame == null) {
            return;
        }
        List<Barcode> barcodes = new ArrayList<>();
        for (Result result : CameraFrame.decode(frame, zxingFormats())) {
            barcodes.add(new Barcode(result.getText(), mlKitFormat(result.getBarcodeFormat()), bounds(result)));
        }
        if (!barcodes.isEmpty() && onScanListener != null) {
            graphicOverlay.setImageSourceInfo(frame.getWidth(), frame.getHeight());
            onScanListener.onSuccess(barcodes, graphicOverlay, InputImage.fromBitmap(frame, 0));
        }
    }

    private Set<BarcodeFormat> zxingFormats() {
        if (barcodeFormats == 0) {
            return EnumSet.allOf(BarcodeFormat.class);
        }
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        if ((barcodeFormats & Barcode.FORMAT_QR_CODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if ((barcodeFormats & Barcode.FORMAT_AZTEC) != 0) {
            formats.add(BarcodeFormat.AZTEC);
        }
        return formats;
    }

    private static int mlKitFormat(BarcodeFormat format) {
        switch (format) {
            case QR_CODE:
                return Barcode.FORMAT_QR_CODE;
            case AZTEC:
                return Barcode.FORMAT_AZTEC;
            // Any other format is reported as -1, ML Kit's unknown-format value, whereas ML Kit
            // would give that format its own constant.
            default:
                return -1;
        }
    }

    /** Smallest rectangle holding the code's result points. */
    private static Rect bounds(Result result) {
        Rect rect = null;
        ResultPoint[] points = result.getResultPoints();
        for (ResultPoint point : points == null ? new ResultPoint[0] : points) {
            if (point == null) {
                continue;
            }
            int x = (int) point.getX();
            int y = (int) point.getY();
            if (rect == null) {
                rect = new Rect(x, y, x, y);
            } else {
                rect.union(x, y);
            }
        }
        return rect == null ? new Rect() : rect;
    }

    public interface OnScanListener {
        void onSuccess(List<Barcode> barcodes, GraphicOverlay graphicOverlay, InputImage inputImage);

        void onFail(int code, Exception e);
    }
}
