package com.renvivel.eduapp.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvivel.base.util.PublicUtil;
import com.renvivel.eduapp.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.console.Phone;

/** Jobs 1 and 2: signing in with a password or an SMS code, and where each user lands. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    static String pref(String key) {
        return PublicUtil.getUserData(RuntimeEnvironment.getApplication(), key);
    }

    /** The login button lets one tap a second through. */
    static void tapLogin(Phone phone) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        phone.tap("login_btn");
    }

    static String lastEvent(Phone phone) {
        return phone.events.isEmpty() ? "" : phone.events.get(phone.events.size() - 1);
    }

    @Test
    public void passwordSignInChecksAsksForAgreementAndOpensMain() {
        Phone phone = AppRun.start();
        assertTrue(phone.screen(), phone.screen().startsWith("[LoginActivity]"));
        tapLogin(phone);
        assertEquals("toast: 请输入账号", lastEvent(phone));
        phone.type("account", "t1001");
        tapLogin(phone);
        assertEquals("toast: 请输入密码", lastEvent(phone));

        phone.type("password", "Wrong@2024");
        tapLogin(phone);
        assertTrue(phone.screen(), phone.screen().contains("同意并登录"));
        phone.tap("popup_confirm");
        phone.waitSeconds(2);
        assertEquals("toast: 账号或密码错误", lastEvent(phone));
        assertEquals("", pref("ACCESS_TOKEN"));

        phone.type("password", "Teach@2024");
        tapLogin(phone);
        assertTrue(phone.screen(), phone.waitFor("[MainActivity]", 10));
        assertFalse(pref("ACCESS_TOKEN").isEmpty());
        assertFalse(pref("REFRESH_TOKEN").isEmpty());
        assertEquals("u1001", pref("USER_ID"));
        assertEquals("13800138001", pref("PHONE"));
        assertEquals("STAFF", pref("USER_TYPE"));
        assertTrue(pref("USER_INFO").contains("王建国"));
    }
}
