// Stand-in for the CameraScan library's CameraScan (camera plus frame analyser). The camera is
// standin.camera.CameraFrame: each time the camera starts or analysis is switched on, one frame is analysed in a task
// posted on the main looper, and a result is delivered to the callback when the analyser finds something.
package com.king.camera.scan;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import standin.camera.CameraFrame;

public class CameraScan<T> {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable analyzeTask = this::analyzeFrame;
    private final Analyzer<T> analyzer;
    private final OnScanResultCallback<T> callback;
    private boolean started;
    private boolean analyzeImage = true;

    public CameraScan(Analyzer<T> analyzer, OnScanResultCallback<T> callback) {
        this.analyzer = analyzer;
        this.callback = callback;
    }

    public void startCamera() {
        started = true;
        scheduleFrame();
    }

    public CameraScan<T> setAnalyzeImage(boolean analyze) {
        analyzeImage = analyze;
        scheduleFrame();
        return this;
    }

    public void release() {
        started = false;
        handler.removeCallbacks(analyzeTask);
    }

    private void scheduleFrame() {
        handler.removeCallbacks(analyzeTask);
        if (started && analyzeImage) {
            handler.post(analyzeTask);
        }
    }

    private void analyzeFrame() {
        if (!started || !analyzeImage) {
            return;
        }
        Bitmap frame = CameraFrame.read();
        T result = frame == null ? null : analyzer.analyze(frame);
        if (result != null) {
            callback.onScanResultCallback(new AnalyzeResult<>(result));
        }
    }

    public interface Analyzer<T> {
        /** What the frame holds, or null when nothing is found. */
        T analyze(Bitmap frame);
    }

    public interface OnScanResultCallback<T> {
        void onScanResultCallback(AnalyzeResult<T> result);
    }
}
