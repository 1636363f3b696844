package com.renvivel.eduapp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.console.Phone;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void welcomeCountsDownAndMainWithoutSignInOpensLogin() {
        TestServer.get();
        Phone phone = new Phone();
        assertTrue(phone.screen(), phone.screen().contains("[WelcomeActivity]") && phone.screen().contains("跳过("));
        assertTrue(phone.screen(), phone.waitFor("[LoginActivity]", 6));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        TestServer.get();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities;
        int opened = 0;
        for (ActivityInfo info : activities) {
            if (!info.name.startsWith(pkg)) {
                continue;
            }
            Intent intent = new Intent().setClassName(pkg, info.name)
                    .putExtra("URL", "https://campus.example/page").putExtra("TITLE", "页面")
                    .putExtra("WEEK_NAME", "第5周").putExtra("type", "0").putExtra("deptId", "1")
                    .putExtra("deptName", "部门").putExtra("result", "text").putExtra("id", "1")
                    .putExtra("STEP", 1);
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(info.name), intent)
                    .setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            assertTrue(info.name, content.getChildCount() > 0);
            opened++;
        }
        assertTrue(opened >= 28);
    }
}
