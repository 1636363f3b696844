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

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import stubs.console.Phone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void coverCamera() {
        Phone.camera(null);
    }

    /** Signs in as staff and opens the OA home page from the home card. */
    private static Phone openOaHome() {
        Phone phone = AppRun.signIn("t1001", "Teach@2024");
        phone.waitSeconds(1);
        phone.tap("oa_more");
        assertTrue(phone.screen(), phone.screen().startsWith("[GeneralWebActivity]"));
        return phone;
    }

    private static ShadowWebView web(Phone phone) {
        return shadowOf((WebView) phone.find("webview"));
    }

    private static String token() {
        return TokenUtil.getTokenWithOutType(RuntimeEnvironment.getApplication());
    }

    private void install(String pkg, String scheme) {
        ComponentName c = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter);
    }

    @Test
    public void webScreenLinksAndBridge() throws Exception {
        Phone phone = openOaHome();
        String page = "https://portal.campus.example/gate/lobby/api/oa/home?access_token=" + token();
        assertEquals(page, web(phone).getLastLoadedUrl());

        phone.link("tel:029-83312345");
        assertTrue(phone.events.toString(), phone.events.contains("intent: android.intent.action.DIAL tel:029-83312345"));
        phone.link("weixin://dl/business/?t=abc");
        assertTrue(phone.events.toString(), phone.events.contains("toast: 尚未安装微信"));
        install("com.eg.alipay", "alipays");
        phone.link("alipays://platformapi/startapp?appId=20000056");
        assertTrue(phone.events.toString(),
                phone.events.contains("intent: android.intent.action.VIEW alipays://platformapi/startapp?appId=20000056"));
        phone.link("https://portal.campus.example/auth2/login");
        assertEquals("https://portal.campus.example/auth2/login?access_token=" + token(), web(phone).getLastLoadedUrl());

        assertEquals("t1001", phone.js("account"));
        String old = token();
        assertEquals("Bearer " + old, phone.js("token"));
        String fresh = (String) phone.js("refresh");
        assertNotEquals("Bearer " + old, fresh);
        assertEquals("Bearer " + token(), fresh);
        phone.js("notify", "已收到");
        assertTrue(phone.events.toString(), phone.events.contains("toast: 已收到"));

        phone.js("back");
        assertEquals(page, ((WebView) phone.find("webview")).getUrl());
        phone.link("https://portal.campus.example/app/notice.html");
        phone.tap("left");
        assertEquals(page, ((WebView) phone.find("webview")).getUrl());
        phone.tap("left");
        assertTrue(phone.screen(), phone.screen().startsWith("[MainActivity]"));

        phone.tap("oa_more");
        phone.link("https://portal.campus.example/app/notice.html");
        phone.js("cleanReload", "https://portal.campus.example/app/index.html");
        assertEquals("https://portal.campus.example/app/index.html", web(phone).getLastLoadedUrl());
        assertFalse(((WebView) phone.find("webview")).canGoBack());
        phone.js("close");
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
        phone.js("scan");
        phone.tap("确定");
        phone.answerPermission(true);
        phone.waitSeconds(1);
        assertTrue(phone.screen(), phone.screen().startsWith("[GeneralWebActivity]"));
        assertEquals("window.onScanResult({\"data\":\"SIGN-E1001\"})", web(phone).getLastEvaluatedJavascript());
    }

    @Test
    public void downloadsOpenWhenDone() throws Exception {
        Phone phone = openOaHome();
        phone.download("https://portal.campus.example/gate/static/api/v1/show/docs/school-calendar.txt", "text/plain");
        for (int i = 0; i < 50 && !phone.events.toString().contains("content://downloads/"); i++) {
            phone.waitSeconds(0.2);
        }
        assertTrue(phone.events.toString(), phone.events.contains("toast: 下载完毕,即将打开下载文件"));
        assertTrue(phone.events.toString(), phone.events.toString().contains("intent: android.intent.action.VIEW content://downloads/all_downloads/"));

        phone.js("download", TestServer.get().baseUrl() + "/gate/static/api/v1/download?fileId=F-CAL",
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
