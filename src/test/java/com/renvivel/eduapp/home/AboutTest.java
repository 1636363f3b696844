package com.renvivel.eduapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.renvivel.eduapp.AppRun;
import com.renvivel.eduapp.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubs.console.Phone;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private static final String INSTALLER = "intent: android.intent.action.VIEW content://com.renvivel.eduapp/external_cache/xagc.apk";

    private static long count(Phone phone, String event) {
        return phone.events.stream().filter(event::equals).count();
    }

    /** The apk comes over the network on its own thread: waits (up to a limit) for it to reach the installer. */
    private static void waitForInstaller(Phone phone, int times) {
        Home.until(phone, () -> count(phone, INSTALLER) >= times);
        assertEquals(phone.events.toString(), times, count(phone, INSTALLER));
    }

    private static Phone openAbout(Phone phone) {
        Home.tapTab(phone, 3);
        phone.tap("my_about");
        assertTrue(phone.screen(), phone.screen().startsWith("[AboutActivity]"));
        return phone;
    }

    @Test
    public void aboutChecksByHandOpensThePagesAndClearsTheCache() {
        Phone phone = openAbout(AppRun.signIn("t1001", "Teach@2024"));
        waitForInstaller(phone, 1);
        assertTrue(phone.screen(), phone.screen().contains("\"版本号: 1.4.71\""));
        // the newer version on the server (2.3.0) was offered once after Main started, silently
        File apk = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "xagc.apk");
        assertTrue(apk.delete());
        phone.tap("check_update");
        waitForInstaller(phone, 2);
        assertTrue(apk.length() > 0);

        phone.tap("about_text");
        assertEquals("https://portal.school.example/app/protocol.html", Home.lastWeb(phone));
        phone.back();
        phone.tap("privacy_text");
        assertEquals("https://portal.school.example/app/privacy.html", Home.lastWeb(phone));
        phone.back();
        phone.tap("clean_cache");
        assertTrue(Home.lastToast(phone), Home.lastToast(phone).startsWith("成功清理"));
    }

    @Test
    public void upToDateAndBadAnswers() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.get().setVersionsWithdrawn(true);
        Phone phone;
        try {
            phone = AppRun.signIn("t1001", "Teach@2024");
            // the automatic check says nothing
            assertEquals(null, Home.lastToast(phone));
            openAbout(phone);
            phone.tap("check_update");
            phone.waitSeconds(1.5);
            // the server's message, then the upgrade SDK's own answer
            int n = phone.events.size();
            assertEquals("toast: 当前已是最新版本", phone.events.get(n - 1));
            assertEquals("toast: 暂无版本信息", phone.events.get(n - 2));
        } finally {
            TestServer.get().setVersionsWithdrawn(false);
        }
        // the newest version is the one installed
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(80);
        Thread.sleep(1000);
        int before = phone.events.size();
        phone.tap("check_update");
        phone.waitSeconds(1.5);
        assertEquals("[toast: 当前已是最新版本]", phone.events.subList(before, phone.events.size()).toString());
        assertEquals(0, count(phone, INSTALLER));
    }
}
