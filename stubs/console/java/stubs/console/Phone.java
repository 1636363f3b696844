/*
 * Stand-in for the phone (the Android host) that runs the app under Robolectric: it starts the
 * launcher activity from the manifest, builds each activity the app starts, brings the one below
 * back with its result when one finishes, and reads and drives the screen, the camera, the picture
 * picker, pushes and web pages as a person does. It names no screen of the app. Used by the start
 * console (Console) and by the tests.
 */
package stubs.console;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushMessageReceiver;
import standin.camera.CameraFrame;

public class Phone {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** What left the app: intents for other apps, broadcasts, URLs handed to a WebView, toasts. */
    public final List<String> events = new ArrayList<>();
    private int toastsSeen;
    private int broadcastsSeen;
    private final List<String> urlsSeen = new ArrayList<>();

    /** Starts the app as the launcher does. */
    public Phone() {
        this(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Starts the activity the intent names. */
    public Phone(Intent intent) {
        // The public folders (Download, ...) lie in the shared storage, as on a device.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // It has a files app that opens a file of any type.
        ComponentName files = new ComponentName("com.android.documentsui", "com.android.documentsui.FilesActivity");
        IntentFilter filter = IntentFilter.create(Intent.ACTION_VIEW, "*/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(files);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(files, filter);
        launch(intent);
        settle();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            int flags = intent.getFlags();
            if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) {
                    destroyTop();
                }
            } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (stack.get(i).get().getClass() == cls) {
                        while (stack.size() > i + 1) {
                            destroyTop();
                        }
                        // The found instance is always kept and given onNewIntent. A device does
                        // that only for singleTop; otherwise it finishes and recreates the
                        // activity.
                        stack.get(i).newIntent(intent).restart().resume();
                        return;
                    }
                }
            }
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause();
            }
            // All activities share this one stack. Task flags other than CLEAR_TASK and CLEAR_TOP,
            // such as NEW_TASK, are ignored, unlike on a device.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.add(controller);
            controller.setup();
            if (stack.size() > 1) {
                stack.get(stack.size() - 2).stop();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void destroyTop() {
        ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
        top.pause().stop().destroy();
    }

    /** Runs what is due on the main looper, then follows started and finished activities. */
    public void settle() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                ComponentName component = next.getComponent();
                if (component != null && component.getPackageName().equals(app.getPackageName())
                        && app.getPackageManager().resolveActivity(next, 0) != null) {
                    launch(next);
                } else {
                    // Intents for other apps are only recorded as events. No other app runs.
                    event("intent: " + next.getAction() + " " + (next.getData() != null ? next.getData() : "")
                            + (component != null ? " " + component.getClassName() : ""));
                }
                continue;
            }
            Activity top = current();
            if (top != null && top.isFinishing()) {
                Intent request = top.getIntent();
                int code = shadowOf(top).getResultCode();
                Intent data = shadowOf(top).getResultIntent();
                destroyTop();
                Activity below = current();
                if (below != null) {
                    try {
                        shadowOf(below).receiveResult(request, code, data);
                    } catch (RuntimeException notForResult) {
                        // the finished activity was not started for a result
                    }
                    stack.get(stack.size() - 1).restart().resume();
                }
                continue;
            }
            // an activity that finished below the top is destroyed too, as on a device
            int finished = -1;
            for (int i = stack.size() - 2; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    finished = i;
                }
            }
            if (finished >= 0) {
                stack.remove(finished).destroy();
                continue;
            }
            break;
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            event("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text"));
        }
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        for (; broadcastsSeen < broadcasts.size(); broadcastsSeen++) {
            Intent b = broadcasts.get(broadcastsSeen);
            event("broadcast: " + b.getAction() + (b.getExtras() != null ? " " + b.getExtras() : ""));
        }
        Activity top = current();
        if (top != null) {
            for (View v : views(top.getWindow().getDecorView())) {
                if (v instanceof WebView) {
                    String url = shadowOf((WebView) v).getLastLoadedUrl();
                    if (url != null && !urlsSeen.contains(url)) {
                        urlsSeen.add(url);
                        event("web: " + url);
                    }
                }
            }
        }
    }

    private void event(String text) {
        events.add(text);
        System.out.println(text);
    }

    /** Runs the main looper and its clock for the given time, letting the network answer. */
    public void waitSeconds(double seconds) {
        long steps = Math.max(1, Math.round(seconds * 10));
        for (long i = 0; i < steps; i++) {
            // The looper clock moves 100 ms per step while only about 20 ms of real time pass, so
            // it runs ahead of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            settle();
        }
    }

    /** Waits until the screen shows the text, for the given time both on the main looper's clock and in real time
     * (network answers come in real time, which runs slower than the looper's clock on a loaded machine). */
    public boolean waitFor(String text, double maxSeconds) {
        long end = System.nanoTime() + (long) (maxSeconds * 1e9);
        for (double t = 0; t < maxSeconds || System.nanoTime() < end; t += 0.1) {
            if (screen().contains(text)) {
                return true;
            }
            waitSeconds(0.1);
        }
        return screen().contains(text);
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView());
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    private static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return out;
        }
        out.add(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(views(group.getChildAt(i)));
            }
        }
        return out;
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) != 0x7f) {
            return "";
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /** The current activity, then each visible view with an id or a text. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        out.append("[").append(current() == null ? "no activity" : current().getClass().getSimpleName()).append("]\n");
        for (View root : roots()) {
            for (View v : views(root)) {
                String id = idName(v);
                CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
                CharSequence hint = v instanceof TextView ? ((TextView) v).getHint() : null;
                boolean hasText = text != null && text.length() > 0;
                if (id.isEmpty() && !hasText) {
                    continue;
                }
                out.append(id.isEmpty() ? "-" : id).append(" ").append(v.getClass().getSimpleName());
                if (hasText) {
                    out.append(" \"").append(text).append("\"");
                } else if (hint != null && hint.length() > 0) {
                    out.append(" hint=\"").append(hint).append("\"");
                }
                if (v instanceof Checkable) {
                    out.append(((Checkable) v).isChecked() ? " checked" : " unchecked");
                }
                if (!v.isEnabled()) {
                    out.append(" disabled");
                }
                out.append("\n");
            }
        }
        return out.toString();
    }

    /** Finds a visible view by id name, exact text, or text part (dialogs and popups first). */
    public View find(String key) {
        for (int pass = 0; pass < 3; pass++) {
            for (View root : roots()) {
                for (View v : views(root)) {
                    CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
                    if ((pass == 0 && key.equals(idName(v)))
                            || (pass == 1 && text != null && key.contentEquals(text))
                            || (pass == 2 && text != null && text.toString().contains(key))) {
                        return v;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no view: " + key);
    }

    /** Taps the view: a list row by its list (unless the row takes the tap itself), else the view or its first clickable parent. */
    public void tap(String key) {
        View v = find(key);
        while (v != null) {
            if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                if (!list.performItemClick(v, position, list.getItemIdAtPosition(position))) {
                    // no item listener: the finger lands on the row, as on a device
                    touch(list, v);
                }
                break;
            }
            if (v.isClickable() || v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        settle();
    }

    /** A finger down and up on the middle of the row, given to the list that holds it. */
    private static void touch(ViewGroup list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        finger(list, now, MotionEvent.ACTION_DOWN, x, y);
        finger(list, now, MotionEvent.ACTION_UP, x, y);
    }

    private static void finger(View view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger drags the list up by most of its height, slowly, and rests before it lets go (no fling). */
    public void scroll(String key) {
        View list = find(key);
        float x = list.getWidth() / 2f;
        float from = list.getHeight() * 0.9f;
        float to = list.getHeight() * 0.1f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 16; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 16 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            finger(list, down, action, x, from + (to - from) * Math.min(i, 10) / 10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        settle();
    }

    /** The text field, or the first text field of a compound field. */
    private EditText field(String key) {
        for (View v : views(find(key))) {
            if (v instanceof EditText) {
                return (EditText) v;
            }
        }
        throw new IllegalArgumentException("no text field: " + key);
    }

    /** Types into a text field. */
    public void type(String key, String text) {
        field(key).setText(text);
        settle();
    }

    /** The keyboard's action key on a text field: the field's own IME action. */
    public void enter(String key) {
        EditText field = field(key);
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        settle();
    }

    /** What the camera sees from now on: the image file, or nothing (null). */
    public static void camera(File frame) {
        if (frame == null) {
            System.clearProperty(CameraFrame.PROPERTY);
        } else {
            System.setProperty(CameraFrame.PROPERTY, frame.getAbsolutePath());
        }
    }

    /** In the open picture picker (PictureSelector), chooses the file and confirms. */
    public void pick(File file) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(LocalMedia.generateLocalMedia(app, file.getAbsolutePath()));
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        // The picker's activity is finished directly, instead of through its own confirm button.
        current().finish();
        settle();
    }

    /** A push as the push service (the JPush stand-in) delivers it: "open", the user opens a notification with
     * this text; "message", a custom message with this text arrives. */
    public void push(String kind, String text) {
        Intent intent = new Intent().setPackage(app.getPackageName());
        if (kind.equals("open")) {
            intent.setAction(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_ALERT, text);
        } else if (kind.equals("message")) {
            intent.setAction(JPushMessageReceiver.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, text);
        } else {
            throw new IllegalArgumentException("push open|message <text>");
        }
        app.sendBroadcast(intent);
        settle();
    }

    private WebView webView() {
        for (View v : views(current().getWindow().getDecorView())) {
            if (v instanceof WebView) {
                return (WebView) v;
            }
        }
        throw new IllegalStateException("no web page on the screen");
    }

    /** The page follows a link: the screen's WebViewClient may take it over, else the WebView loads it. */
    public void link(String url) {
        WebView view = webView();
        // Every link is a main-frame GET with a gesture, no redirect and no headers, whatever the
        // page did.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
        if (!shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request)) {
            view.loadUrl(url);
        }
        settle();
    }

    /** The page calls window.tools.method(args) (numbers where the method takes them); the bridge runs on the
     * WebView's JavaBridge thread. Returns what the method returns. */
    public Object js(String method, String... args) {
        Object tools = shadowOf(webView()).getJavascriptInterface("tools");
        Method call = null;
        for (Method m : tools.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length
                    && m.isAnnotationPresent(JavascriptInterface.class)) {
                call = m;
            }
        }
        if (call == null) {
            throw new IllegalArgumentException("no bridge method " + method + " with " + args.length + " arguments");
        }
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = call.getParameterTypes()[i] == int.class ? (Object) Integer.valueOf(args[i]) : args[i];
        }
        Method bridgeMethod = call;
        AtomicReference<Object> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // Each call gets a new JavaBridge thread, whereas a WebView runs all bridge calls on one.
        HandlerThread bridge = new HandlerThread("JavaBridge");
        bridge.start();
        CountDownLatch done = new CountDownLatch(1);
        new Handler(bridge.getLooper()).post(() -> {
            try {
                bridgeMethod.setAccessible(true);
                result.set(bridgeMethod.invoke(tools, values));
            } catch (InvocationTargetException e) {
                error.set(e.getCause());
            } catch (ReflectiveOperationException e) {
                error.set(e);
            }
            done.countDown();
        });
        while (done.getCount() > 0) {
            waitSeconds(0.1);
        }
        bridge.quitSafely();
        waitSeconds(0.5);
        if (error.get() != null) {
            throw new IllegalStateException(method, error.get());
        }
        return result.get();
    }

    /** A link on the page answers with a file of this type (an attachment): the WebView's download listener gets it. */
    public void download(String url, String mimeType) {
        WebView view = webView();
        // Content-Disposition is always "attachment" and the length -1, where a WebView passes the
        // response's own values.
        shadowOf(view).getDownloadListener().onDownloadStart(url, view.getSettings().getUserAgentString(),
                "attachment", mimeType, -1);
        settle();
    }

    /** Answers the permission prompt of the current activity, as a person taps allow or deny. */
    public void answerPermission(boolean allow) {
        Activity activity = current();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            if (allow) {
                shadowOf(app).grantPermissions(request.requestedPermissions[i]);
            }
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    public void back() {
        current().onBackPressed();
        settle();
    }

    /** Draws the screen into a PNG file (needs native graphics). */
    public void shot(File file) throws IOException {
        View decor = current().getWindow().getDecorView();
        // A screen not yet laid out is drawn at 1080 × 1920.
        int w = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
