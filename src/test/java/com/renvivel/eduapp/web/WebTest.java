package com.renvivel.eduapp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.renvivel.eduapp.AppRun;
import com.renvivel.eduapp.Device;
import com.renvivel.eduapp.TestServer;
import com.renvivel.eduapp.util.TokenUtil;
import com.renvivel.eduapp.view.activity.GeneralWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import stubs.console.Phone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void coverCamera() {
        Device.coverCamera();
    }

    /** Signs in as staff and opens the OA home page from the home card. */
    private static Phone openOaHome() {
        Phone phone = AppRun.signIn("t1001", "Teach@2024");
        phone.waitSeconds(1);
        phone.tap("oa_more");
        assertTrue(phone.screen(), phone.screen().startsWith("[GeneralWebActivity]"));
        web(phone).pushEntryToHistory(web(phone).getLastLoadedUrl());
        return phone;
    }

    private static ShadowWebView web(Phone phone) {
        return shadowOf((WebView) phone.find("webview"));
    }

    private static String token() {
        return TokenUtil.getTokenWithOutType(RuntimeEnvironment.getApplication());
    }

    /** The page follows a link, as the WebView does: the client may take it over, else it loads in place. */
    private static void follow(Phone phone, String url) {
        WebView view = (WebView) phone.find("webview");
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
        String before = shadowOf(view).getLastLoadedUrl();
        if (!shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request)) {
            view.loadUrl(url);
        }
        if (!shadowOf(view).getLastLoadedUrl().equals(before)) {
            shadowOf(view).pushEntryToHistory(shadowOf(view).getLastLoadedUrl());
        }
        phone.settle();
    }

    /** The page calls window.tools.method(args); the bridge runs on WebView's JavaBridge thread. */
    private static Object js(Phone phone, String method, Object... args) throws Exception {
        Object tools = web(phone).getJavascriptInterface("tools");
        Method m = null;
        for (Method candidate : tools.getClass().getMethods()) {
            if (candidate.getName().equals(method) && candidate.getParameterCount() == args.length) {
                m = candidate;
            }
        }
        Method call = m;
        AtomicReference<Object> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        HandlerThread bridge = new HandlerThread("JavaBridge");
        bridge.start();
        CountDownLatch done = new CountDownLatch(1);
        new Handler(bridge.getLooper()).post(() -> {
            try {
                call.setAccessible(true);
                result.set(call.invoke(tools, args));
            } catch (Throwable t) {
                error.set(t);
            }
            done.countDown();
        });
        while (done.getCount() > 0) {
            phone.waitSeconds(0.1);
        }
        bridge.quitSafely();
        phone.waitSeconds(0.5);
        if (error.get() != null) {
            throw new AssertionError(method, error.get());
        }
        return result.get();
    }

    private void install(String pkg, String scheme, String mimeType) throws Exception {
        ComponentName c = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        } else {
            filter.addDataType(mimeType);
        }
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter);
    }

    @Test
    public void webScreenLinksAndBridge() throws Exception {
        Phone phone = openOaHome();
        String page = "https://portal.campus.example/gate/lobby/api/oa/home?access_token=" + token();
        assertEquals(page, web(phone).getLastLoadedUrl());

        follow(phone, "tel:029-83312345");
        assertTrue(phone.events.toString(), phone.events.contains("intent: android.intent.action.DIAL tel:029-83312345"));
        follow(phone, "weixin://dl/business/?t=abc");
        assertTrue(phone.events.toString(), phone.events.contains("toast: 尚未安装微信"));
        install("com.eg.alipay", "alipays", null);
        follow(phone, "alipays://platformapi/startapp?appId=20000056");
        assertTrue(phone.events.toString(),
                phone.events.contains("intent: android.intent.action.VIEW alipays://platformapi/startapp?appId=20000056"));
        follow(phone, "https://portal.campus.example/auth2/login");
        assertEquals("https://portal.campus.example/auth2/login?access_token=" + token(), web(phone).getLastLoadedUrl());

        assertEquals("t1001", js(phone, "account"));
        String old = token();
        assertEquals("Bearer " + old, js(phone, "token"));
        String fresh = (String) js(phone, "refresh");
        assertNotEquals("Bearer " + old, fresh);
        assertEquals("Bearer " + token(), fresh);
        js(phone, "notify", "已收到");
        assertTrue(phone.events.toString(), phone.events.contains("toast: 已收到"));

        js(phone, "back");
        assertEquals(page, ((WebView) phone.find("webview")).getUrl());
        follow(phone, "https://portal.campus.example/app/notice.html");
        phone.tap("left");
        assertEquals(page, ((WebView) phone.find("webview")).getUrl());
        phone.tap("left");
        assertTrue(phone.screen(), phone.screen().startsWith("[MainActivity]"));

        phone.tap("oa_more");
        web(phone).pushEntryToHistory(web(phone).getLastLoadedUrl());
        follow(phone, "https://portal.campus.example/app/notice.html");
        js(phone, "cleanReload", "https://portal.campus.example/app/index.html");
        assertEquals("https://portal.campus.example/app/index.html", web(phone).getLastLoadedUrl());
        assertFalse(((WebView) phone.find("webview")).canGoBack());
        js(phone, "close");
        assertTrue(phone.screen(), phone.screen().startsWith("[MainActivity]"));

        app.startActivity(new Intent(app, GeneralWebActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        phone.settle();
        assertTrue(phone.events.toString(), phone.events.contains("toast: 暂无权限查看"));
        assertTrue(phone.screen(), phone.screen().startsWith("[MainActivity]"));
    }

    @Test
    public void pageScansThroughTheBridge() throws Exception {
        Phone phone = openOaHome();
        Device.showCamera("SIGN-E1001");
        js(phone, "scan");
        phone.tap("确定");
        phone.answerPermission(true);
        phone.waitSeconds(1);
        assertTrue(phone.screen(), phone.screen().startsWith("[GeneralWebActivity]"));
        assertEquals("window.onScanResult({\"data\":\"SIGN-E1001\"})", web(phone).getLastEvaluatedJavascript());
    }

    @Test
    public void downloadsOpenWhenDone() throws Exception {
        Phone phone = openOaHome();
        install("com.eg.files", null, "*/*");
        web(phone).getDownloadListener().onDownloadStart(
                "https://portal.campus.example/gate/static/api/v1/show/docs/school-calendar.txt",
                "Mozilla/5.0", "inline", "text/plain", 60);
        for (int i = 0; i < 50 && !phone.events.toString().contains("content://downloads/"); i++) {
            phone.waitSeconds(0.2);
        }
        assertTrue(phone.events.toString(), phone.events.contains("toast: 下载完毕,即将打开下载文件"));
        assertTrue(phone.events.toString(), phone.events.toString().contains("intent: android.intent.action.VIEW content://downloads/all_downloads/"));

        js(phone, "download", TestServer.get().baseUrl() + "/gate/static/api/v1/download?fileId=F-CAL",
                "attachment; filename=\"calendar.txt\"", "");
        for (int i = 0; i < 50 && !phone.events.toString().contains("calendar.txt"); i++) {
            phone.waitSeconds(0.2);
        }
        assertTrue(phone.events.toString(), phone.events.contains("toast: 已开始下载,请稍后"));
        assertTrue(phone.events.toString(),
                phone.events.contains("intent: android.intent.action.VIEW content://com.renvivel.eduapp/external/Download/calendar.txt"));
        Path saved = Paths.get(android.os.Environment.getExternalStoragePublicDirectory("Download").getPath(), "calendar.txt");
        assertTrue(new String(Files.readAllBytes(saved), "UTF-8").startsWith("示例大学校历"));
    }
}
