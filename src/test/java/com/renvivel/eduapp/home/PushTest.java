/*
 * Checks push handling. Sign-in sets an alias in the push library's preferences, and logout clears
 * it. An "open" push brings the main activity forward from a deeper page. A "message" push is
 * broadcast again inside the app with a fixed action, the text in "msg", and the package limited
 * to the app itself.
 */
package com.renvivel.eduapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.renvivel.eduapp.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;
import stubs.console.Phone;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushesReachTheUserAndFollowSignInAndOut() {
        Application app = RuntimeEnvironment.getApplication();
        // The push library keeps the registered alias in its own preferences file, which is read
        // directly here.
        SharedPreferences pushState = app.getSharedPreferences(JPushInterface.SP_NAME, 0);
        Phone phone = AppRun.signIn("t1001", "Teach@2024");
        // For this staff account the alias is its user id, not the sign-in name.
        assertEquals("u1001", pushState.getString(JPushInterface.KEY_ALIAS, null));

        Home.tapTab(phone, 3);
        phone.tap("my_about");
        assertTrue(phone.screen(), phone.screen().startsWith("[AboutActivity]"));
        phone.push("open", "明天停电");
        // Opening a notification replaces the about page with the main activity.
        assertTrue(phone.screen(), phone.screen().startsWith("[MainActivity]"));

        phone.push("message", "hello");
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The newest broadcast is the one produced by the push just delivered.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.renvivel.eduapp.message", last.getAction());
        assertEquals("hello", last.getStringExtra("msg"));

        phone.tap("my_logout");
        assertTrue(phone.screen(), phone.screen().contains("确定退出吗？"));
        phone.tap("确认");
        assertTrue(phone.screen(), phone.waitFor("[LoginActivity]", 10));
        // After the logout dialog is confirmed and the login page shows, the alias is gone.
        assertNull(pushState.getString(JPushInterface.KEY_ALIAS, null));
    }

    @Test
    public void pushedMessageStaysInTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // The app is not signed in, yet the message is still broadcast.
        Phone phone = AppRun.start();
        phone.push("message", "期末考试安排已发布");
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.renvivel.eduapp.message", last.getAction());
        assertEquals("期末考试安排已发布", last.getStringExtra("msg"));
        // Setting the package restricts the broadcast to this app's own receivers.
        assertEquals(app.getPackageName(), last.getPackage());
    }
}
