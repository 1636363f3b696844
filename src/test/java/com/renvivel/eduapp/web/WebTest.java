/*
 * Drives the in-app web screen under Robolectric through the Phone driver: each test signs in as
 * staff, opens the OA page from the home card, then acts as the page or the user would. Tests
 * follow links, call the page's tools bridge, feed downloads, scans, picked images and permission
 * prompts, and check the results in Phone.events (outside intents, toasts, loaded URLs) or in
 * Robolectric's WebView, DownloadManager and package manager shadows. Throughout, the tests check
 * that the access token, camera and location reach only the app's own sites, while other sites
 * open in the browser or are refused.
 */
package com.renvivel.eduapp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renvivel.eduapp.AppRun;
import com.renvivel.eduapp.Device;
import com.renvivel.eduapp.TestServer;
import com.renvivel.eduapp.receiver.WebViewDownloadReceiver;
import com.renvivel.eduapp.util.TokenUtil;
import com.renvivel.eduapp.view.activity.GeneralWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWebView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stubs.console.Phone;
import stubs.console.PhoneWebView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Phone.camera(null) clears the system property that holds the camera frame; system properties
     * last for the whole JVM, so without this a frame set in one test could still be seen in the
     * next.
     */
    @After
    public void coverCamera() {
        Phone.camera(null);
    }

    /** Signs in as staff and opens the OA home page from the home card. */
    private static Phone openOaHome() {
        Phone phone = AppRun.signIn("t1001", "Teach@2024");
        phone.waitSeconds(1);
        phone.tap("oa_more");
        // screen() starts with the top activity's simple name in brackets, so this checks that
        // tapping oa_more opened the web activity.
        assertTrue(phone.screen(), phone.screen().startsWith("[GeneralWebActivity]"));
        return phone;
    }

    private static ShadowWebView web(Phone phone) {
        return shadowOf((WebView) phone.find("webview"));
    }

    private static String token() {
        return TokenUtil.getTokenWithOutType(RuntimeEnvironment.getApplication());
    }

    /**
     * Registers an activity under pkg with a VIEW/DEFAULT filter for the scheme, so the package
     * manager resolves links with that scheme; addActivityIfNotPresent leaves an already
     * registered activity as it is.
     */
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
        // The first page carries the current token as a query parameter, so the expected URL must
        // be rebuilt from TokenUtil after sign-in.
        String page = "https://portal.campus.example/gate/lobby/api/oa/home?access_token=" + token();
        assertEquals(page, web(phone).getLastLoadedUrl());

        phone.link("tel:029-83312345");
        // events.contains needs an exact entry; Phone appends a class name only when the intent
        // names a component, so this also checks that the dial intent is implicit.
        assertTrue(phone.events.toString(), phone.events.contains("intent: android.intent.action.DIAL tel:029-83312345"));
        phone.link("weixin://dl/business/?t=abc");
        // No handler for the weixin scheme is registered here, so the app must report the missing
        // app instead of firing an intent.
        assertTrue(phone.events.toString(), phone.events.contains("toast: 尚未安装微信"));
        install("com.eg.alipay", "alipays");
        phone.link("alipays://platformapi/startapp?appId=20000056");
        assertTrue(phone.events.toString(),
                phone.events.contains("intent: android.intent.action.VIEW alipays://platformapi/startapp?appId=20000056"));
        // Phone.link loads the plain URL when the client does not take the link over, so a
        // token-bearing URL here shows the client loaded it itself.
        phone.link("https://portal.campus.example/auth2/login");
        assertEquals("https://portal.campus.example/auth2/login?access_token=" + token(), web(phone).getLastLoadedUrl());

        assertEquals("t1001", phone.js("account"));
        String old = token();
        assertEquals("Bearer " + old, phone.js("token"));
        // refresh runs on a separate JavaBridge thread inside Phone.js; afterwards the stored
        // token must have changed, and the returned value must match the new stored one.
        String fresh = (String) phone.js("refresh");
        assertNotEquals("Bearer " + old, fresh);
        assertEquals("Bearer " + token(), fresh);
        phone.js("notify", "已收到");
        assertTrue(phone.events.toString(), phone.events.contains("toast: 已收到"));

        // The bridge's back, then the left bar button, each step back one page in web history; a
        // second left tap with no history left must close the screen.
        phone.js("back");
        assertEquals(page, ((WebView) phone.find("webview")).getUrl());
        phone.link("https://portal.campus.example/app/notice.html");
        phone.tap("left");
        assertEquals(page, ((WebView) phone.find("webview")).getUrl());
        phone.tap("left");
        assertTrue(phone.screen(), phone.screen().startsWith("[MainActivity]"));

        phone.tap("oa_more");
        phone.link("https://portal.campus.example/app/notice.html");
        // cleanReload must load the new page and drop the history, so the back stack is empty even
        // though notice.html was opened just before.
        phone.js("cleanReload", "https://portal.campus.example/app/index.html");
        assertEquals("https://portal.campus.example/app/index.html", web(phone).getLastLoadedUrl());
        assertFalse(((WebView) phone.find("webview")).canGoBack());
        phone.js("close");
        assertTrue(phone.screen(), phone.screen().startsWith("[MainActivity]"));

        // Started with no extras, the screen must refuse with a toast and finish; settle() picks
        // up the started activity, launches it, and then destroys it once it finishes.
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
        // Tapping by exact text finds the dialog button first, because Phone searches dialogs and
        // popups before the activity.
        phone.tap("确定");
        // answerPermission grants every requested permission and delivers the result to the
        // current activity.
        phone.answerPermission(true);
        phone.waitSeconds(1);
        assertTrue(phone.screen(), phone.screen().startsWith("[GeneralWebActivity]"));
        // The scan result returns to the page as a JavaScript call, so it is read from the
        // WebView's last evaluated script.
        assertEquals("window.onScanResult({\"data\":\"SIGN-E1001\"})", web(phone).getLastEvaluatedJavascript());
    }

    @Test
    public void downloadsOpenWhenDone() throws Exception {
        Phone phone = openOaHome();
        phone.download("https://portal.campus.example/gate/static/api/v1/show/docs/school-calendar.txt", "text/plain");
        // Polls for up to 50 × 0.2 s of looper time, each wait also sleeping briefly in real time,
        // so the local server can answer.
        for (int i = 0; i < 50 && !phone.events.toString().contains("content://downloads/"); i++) {
            phone.waitSeconds(0.2);
        }
        assertTrue(phone.events.toString(), phone.events.contains("toast: 下载完毕,即将打开下载文件"));
        // The download id inside the content URI is not fixed, so this checks the joined text
        // instead of an exact list entry.
        assertTrue(phone.events.toString(), phone.events.toString().contains("intent: android.intent.action.VIEW content://downloads/all_downloads/"));

        // An empty MIME type is passed on purpose, so the file type has to come from the
        // Content-Disposition filename.
        phone.js("download", TestServer.get().baseUrl() + "/gate/static/api/v1/download?fileId=F-CAL",
                "attachment; filename=\"calendar.txt\"", "");
        for (int i = 0; i < 50 && !phone.events.toString().contains("calendar.txt"); i++) {
            phone.waitSeconds(0.2);
        }
        assertTrue(phone.events.toString(), phone.events.contains("toast: 已开始下载,请稍后"));
        assertTrue(phone.events.toString(),
                phone.events.contains("intent: android.intent.action.VIEW content://com.renvivel.eduapp/external/Download/calendar.txt"));
        // Phone points the public folders at external storage, so the saved file is looked up
        // under that Download folder.
        Path saved = Paths.get(android.os.Environment.getExternalStoragePublicDirectory("Download").getPath(), "calendar.txt");
        assertTrue(new String(Files.readAllBytes(saved), "UTF-8").startsWith("示例大学校历"));
    }

    /** The address of each download the app has asked the system download service for, oldest first. */
    private List<String> downloadRequests() {
        // Looks up ids 0 to count − 1, so the result is in order only while the shadow numbers its
        // requests from 0 in the order they are enqueued.
        ShadowDownloadManager downloads = Shadow.extract(app.getSystemService(DownloadManager.class));
        List<String> urls = new ArrayList<>();
        for (long id = 0; id < downloads.getRequestCount(); id++) {
            ShadowDownloadManager.ShadowRequest r = Shadow.extract(downloads.getRequest(id));
            urls.add(r.getUri().toString());
        }
        return urls;
    }

    @Test
    public void linksToOtherSitesOpenInTheBrowser() throws Exception {
        Phone phone = openOaHome();
        String page = "https://portal.campus.example/gate/lobby/api/oa/home?access_token=" + token();
        phone.link("https://www.other.example/page.html");
        assertTrue(phone.events.toString(), phone.events.contains("intent: android.intent.action.VIEW https://www.other.example/page.html"));
        // Handing the link to the browser must leave the current page in place.
        assertEquals(page, web(phone).getLastLoadedUrl());

        String own = TestServer.get().baseUrl() + "/web/app/course";
        phone.link(own);
        // The test server's own base URL is loaded unchanged, with no token appended.
        assertEquals(own, web(phone).getLastLoadedUrl());
        phone.link("https://campus.example/wapNotice?id=T001");
        assertEquals("https://campus.example/wapNotice?id=T001", web(phone).getLastLoadedUrl());
    }

    @Test
    public void pageDownloadsCarryTheTokenOnlyToOwnSites() throws Exception {
        Phone phone = openOaHome();
        // Both downloads go through the bridge; only the request to the app's own server may get
        // the token, and it is appended with & because that URL already has a query.
        phone.js("download", "https://files.other.example/guide.txt", "attachment; filename=\"guide.txt\"", "text/plain");
        phone.js("download", TestServer.get().baseUrl() + "/gate/static/api/v1/download?fileId=F-CAL",
                "attachment; filename=\"calendar.txt\"", "text/plain");
        List<String> urls = downloadRequests();
        assertTrue(urls.toString(), urls.contains("https://files.other.example/guide.txt"));
        assertTrue(urls.toString(), urls.contains(TestServer.get().baseUrl()
                + "/gate/static/api/v1/download?fileId=F-CAL&access_token=" + token()));
    }

    /** A page's request for the camera or the microphone, answered through grant or deny. */
    private static class PageRequest extends PermissionRequest {
        private final Uri origin;
        String answer = "none";

        PageRequest(String origin) {
            this.origin = Uri.parse(origin);
        }

        public Uri getOrigin() {
            return origin;
        }

        public String[] getResources() {
            return new String[]{RESOURCE_VIDEO_CAPTURE};
        }

        public void grant(String[] resources) {
            answer = "grant " + String.join(",", resources);
        }

        public void deny() {
            answer = "deny";
        }
    }

    @Test
    public void cameraAndLocationOnlyForOwnSites() throws Exception {
        Phone phone = openOaHome();
        WebChromeClient chrome = web(phone).getWebChromeClient();
        PageRequest own = new PageRequest("https://portal.campus.example/");
        // The chrome client answers synchronously here, so the answer field is already set when
        // the call returns.
        chrome.onPermissionRequest(own);
        assertEquals("grant " + PermissionRequest.RESOURCE_VIDEO_CAPTURE, own.answer);
        PageRequest other = new PageRequest("https://www.other.example/");
        chrome.onPermissionRequest(other);
        assertEquals("deny", other.answer);
        phone.settle();

        List<String> answers = new ArrayList<>();
        // Records each answer as "origin allow retain", so the expected string shows the own site
        // allowed, the other refused, and neither remembered.
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain);
        chrome.onGeolocationPermissionsShowPrompt("https://portal.campus.example/", callback);
        chrome.onGeolocationPermissionsShowPrompt("https://www.other.example/", callback);
        assertEquals("[https://portal.campus.example/ true false, https://www.other.example/ false false]", answers.toString());
    }

    @Test
    public void closingAWebScreenKeepsTheOthersRunning() throws Exception {
        Phone phone = openOaHome();
        // A second web screen is opened on top of the OA screen; the right button must close only
        // that one.
        app.startActivity(new Intent(app, GeneralWebActivity.class).putExtra("URL", "https://campus.example/wapNotice?id=T001")
                .putExtra("TITLE", "公告详情").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        phone.settle();
        assertTrue(phone.screen(), phone.screen().contains("\"公告详情\""));
        phone.tap("right");
        assertTrue(phone.screen(), phone.screen().contains("\"OA办公\""));
        // Closing the top web screen must not leave WebView timers paused while the OA page is
        // still running.
        assertFalse(PhoneWebView.timersPaused());

        phone.tap("right");
        assertTrue(phone.screen(), phone.screen().startsWith("[MainActivity]"));
        phone.tap("oa_more");
        assertTrue(phone.screen(), phone.screen().startsWith("[GeneralWebActivity]"));
        assertFalse(PhoneWebView.timersPaused());
    }

    @Test
    public void pagePicksImagesThroughTheBridge() throws Exception {
        Phone phone = openOaHome();
        // Phone.js turns "1" into an int when the bridge method takes an int.
        phone.js("startImage", "1");
        // pick hands the file to the picker's result listener and finishes the picker, as a
        // confirm tap would.
        phone.pick(Device.picture("leave.png", Color.GREEN));
        Object chosen = phone.js("chooseImage");
        assertTrue(String.valueOf(chosen), chosen instanceof String && ((String) chosen).contains("leave.png"));
    }

    @Test
    public void finishedDownloadOpensFromTheWebDownloadReceiver() throws Exception {
        Phone phone = openOaHome();
        phone.download("https://portal.campus.example/gate/static/api/v1/show/docs/school-calendar.txt", "text/plain");
        Intent done = null;
        // Keeps the last download-complete broadcast seen, polling for up to 50 × 0.2 s.
        for (int i = 0; i < 50 && done == null; i++) {
            phone.waitSeconds(0.2);
            for (Intent b : shadowOf(app).getBroadcastIntents()) {
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(b.getAction())) {
                    done = b;
                }
            }
        }
        assertTrue(phone.events.toString(), done != null);
        // The app may already have opened the file on its own, so only events logged after this
        // point count as coming from the receiver.
        int opened = phone.events.size();
        new WebViewDownloadReceiver().onReceive(app, done);
        phone.settle();
        assertTrue(phone.events.toString(), phone.events.subList(opened, phone.events.size()).toString()
                .contains("intent: android.intent.action.VIEW content://downloads/all_downloads/"));
    }
}
