/*
 * Loads the native pieces needed for QR scanning, OpenCV and then the WeChat QR detector, so that
 * it succeeds once per process, either on the caller's thread or on one background daemon thread.
 * Three flags coordinate this: one records success, one marks an initialization in progress, and
 * one lets the asynchronous preload be scheduled only once. Callers check ensureScanSdkReady
 * before scanning. It returns false for a null context, a failed initialization, or a nested call
 * made while initialization is running.
 */
package com.renvivel.eduapp.util;

import android.content.Context;
import android.util.Log;

import com.king.wechat.qrcode.WeChatQRCodeDetector;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

import org.opencv.OpenCV;

public final class AppRuntimeInitializer {

    private static final String TAG = "AppRuntimeInitializer";

    private static final AtomicBoolean SCAN_READY = new AtomicBoolean(false);
    private static final AtomicBoolean SCAN_INITIALIZING = new AtomicBoolean(false);
    private static final AtomicBoolean PRELOAD_TRIGGERED = new AtomicBoolean(false);

    private static final ExecutorService PRELOAD_EXECUTOR =
            Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "scan-sdk-preload");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    private AppRuntimeInitializer() {
    }

    public static void preloadScanSdk(Context context) {
        ensureScanSdkReady(context);
    }

    public static void preloadScanSdkAsync(Context context) {
        // getAndSet lets only the first non-null call schedule work. Later calls return even if
        // that preload failed, which leaves retrying to ensureScanSdkReady.
        if (context == null || PRELOAD_TRIGGERED.getAndSet(true)) {
            return;
        }
        // The application context is captured so the queued task does not hold on to an Activity.
        Context appContext = context.getApplicationContext();
        PRELOAD_EXECUTOR.execute(() -> ensureScanSdkReady(appContext));
    }

    public static boolean ensureScanSdkReady(Context context) {
        if (context == null) {
            return false;
        }
        // This fast path skips the lock once initialization has succeeded. The check is repeated
        // inside the lock because another thread may have finished in the meantime.
        if (SCAN_READY.get()) {
            return true;
        }
        synchronized (AppRuntimeInitializer.class) {
            if (SCAN_READY.get()) {
                return true;
            }
            // Inside the lock this can only be true for a nested call from the thread already
            // running initScanSdk, because Java monitors are reentrant.
            if (SCAN_INITIALIZING.get()) {
                return false;
            }
            SCAN_INITIALIZING.set(true);
            try {
                initScanSdk(context.getApplicationContext());
                SCAN_READY.set(true);
                return true;
            } catch (Throwable t) {
                // After a failure SCAN_READY stays false, so the next call tries the whole
                // initialization again.
                Log.e(TAG, "initScanSdk failed", t);
                return false;
            } finally {
                SCAN_INITIALIZING.set(false);
            }
        }
    }

    private static void initScanSdk(Context context) {
        // An exception from either step reaches the catch in ensureScanSdkReady.
        OpenCV.initOpenCV();
        WeChatQRCodeDetector.init(context);
    }
}
