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
import cn.jpush.android.service.JPushMessageReceiver;
import stubs.console.Phone;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** A push as the JPush stand-in delivers it to the app. */
    private static void push(Application app, String action, String key, String text) {
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(key, text));
    }

    @Test
    public void pushesReachTheUserAndFollowSignInAndOut() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences pushState = app.getSharedPreferences(JPushInterface.SP_NAME, 0);
        Phone phone = AppRun.signIn("t1001", "Teach@2024");
        assertEquals("u1001", pushState.getString(JPushInterface.KEY_ALIAS, null));

        Home.tapTab(phone, 3);
        phone.tap("my_about");
        assertTrue(phone.screen(), phone.screen().startsWith("[AboutActivity]"));
        push(app, JPushMessageReceiver.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_ALERT, "明天停电");
        phone.settle();
        assertTrue(phone.screen(), phone.screen().startsWith("[MainActivity]"));

        push(app, JPushMessageReceiver.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "hello");
        phone.settle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.renvivel.eduapp.message", last.getAction());
        assertEquals("hello", last.getStringExtra("msg"));

        phone.tap("my_logout");
        assertTrue(phone.screen(), phone.screen().contains("确定退出吗？"));
        phone.tap("确认");
        assertTrue(phone.screen(), phone.waitFor("[LoginActivity]", 3));
        assertNull(pushState.getString(JPushInterface.KEY_ALIAS, null));
    }
}
