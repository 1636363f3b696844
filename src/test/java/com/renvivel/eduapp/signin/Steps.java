package com.renvivel.eduapp.signin;

import static org.junit.Assert.assertEquals;

import com.renvivel.base.util.PublicUtil;
import com.renvivel.eduapp.AppRun;
import com.renvivel.eduapp.TestServer;

import org.robolectric.RuntimeEnvironment;

import stubs.console.Phone;

/** Steps the sign-in tests share: what a person does on the Login screen, and what the app stored. */
final class Steps {
    private Steps() {
    }

    static String pref(String key) {
        // An empty string stands for a key that was never stored or was cleared.
        return PublicUtil.getUserData(RuntimeEnvironment.getApplication(), key);
    }

    /** Buttons throttled with RxJava take one tap a second (real time). */
    static void pause() {
        try {
            // 1100 ms clears the one-second throttle with a margin.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Taps, then waits (up to 10 s) for the toast that answers the tap and returns its text. */
    static String toastAfter(Phone phone, String key) {
        // Only events after the tap count, and the newest toast among them wins.
        int seen = phone.events.size();
        phone.tap(key);
        // 100 rounds of 0.1 s make the 10 s limit.
        for (int i = 0; i < 100; i++) {
            for (int e = phone.events.size() - 1; e >= seen; e--) {
                if (phone.events.get(e).startsWith("toast: ")) {
                    // Removes the 7-character "toast: " prefix.
                    return phone.events.get(e).substring(7);
                }
            }
            phone.waitSeconds(0.1);
        }
        return "";
    }

    static String tapLogin(Phone phone) {
        pause();
        return toastAfter(phone, "login_btn");
    }

    static String lastToast(Phone phone) {
        // Returns "" when no toast has shown yet.
        for (int i = phone.events.size() - 1; i >= 0; i--) {
            if (phone.events.get(i).startsWith("toast: ")) {
                return phone.events.get(i).substring(7);
            }
        }
        return "";
    }

    /** Starts the app and signs in on the password tab with the agreement ticked; does not wait. */
    static Phone passwordSignIn(String account, String password) {
        Phone phone = AppRun.start();
        phone.type("account", account);
        phone.type("password", password);
        phone.tap("policy_text");
        pause();
        phone.tap("login_btn");
        return phone;
    }

    /** On the Login screen: SMS tab, asks for a code, types the one the server sent. */
    static void smsCode(Phone phone, String mobile) {
        phone.tap("验证码登录");
        phone.type("phone", mobile);
        assertEquals("短信已发送", toastAfter(phone, "timer"));
        phone.type("code", TestServer.get().lastSmsCode(mobile));
    }

    /** Main → 个人中心 → the given item. */
    static void openFromPersonal(Phone phone, String item) {
        phone.tap("个人中心");
        phone.tap(item);
        // Gives the chosen screen a second to open.
        phone.waitSeconds(1);
    }
}
