/*
 * Stand-in for the phone's WebView on top of Robolectric's shadow, which loads nothing: it keeps each page it loads
 * in its history, as a device does, and WebView's thread rule, as a device does for apps targeting API 18 and up. A
 * WebView method called on another thread than the WebView's own (here the main thread), such as a JS bridge method
 * running on the JavaBridge thread, throws. It also keeps whether JavaScript timers are paused, which on a device
 * holds for every WebView of the process at once. Registered in robolectric.properties.
 */
package stubs.console;

import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

@Implements(WebView.class)
public class PhoneWebView extends ShadowWebView {
    private static boolean timersPaused;

    /** Whether JavaScript timers are paused now (pauseTimers, until resumeTimers), for every WebView. */
    public static boolean timersPaused() {
        return timersPaused;
    }

    @Resetter
    public static void reset() {
        ShadowWebView.reset();
        timersPaused = false;
    }

    /**
     * Throws whatever the app's target SDK, unlike WebView, which throws only for apps targeting
     * API 18 and up.
     */
    private static void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException(new Throwable("A WebView method was called on thread '"
                    + Thread.currentThread().getName() + "'. All WebView methods must be called on the same thread."));
        }
    }

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        checkThread();
        super.loadUrl(url, headers);
        pushEntryToHistory(url);
    }

    @Implementation
    @Override
    protected boolean canGoBack() {
        checkThread();
        return super.canGoBack();
    }

    @Implementation
    @Override
    protected void goBack() {
        checkThread();
        super.goBack();
    }

    @Implementation
    @Override
    protected void clearHistory() {
        checkThread();
        super.clearHistory();
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        checkThread();
        super.evaluateJavascript(script, callback);
    }

    @Implementation
    protected void pauseTimers() {
        timersPaused = true;
    }

    @Implementation
    protected void resumeTimers() {
        timersPaused = false;
    }
}
