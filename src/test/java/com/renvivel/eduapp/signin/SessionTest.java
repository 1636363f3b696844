/*
 * Checks how the app keeps and drops its tokens. When the access token has expired, an ordinary
 * request renews both tokens with the refresh token. When the refresh token has expired too, the
 * user is sent to Login with a single toast and both stored tokens are cleared. Signing out also
 * clears both tokens and keeps the account name, and a fresh launch of MainActivity then lands on
 * Login.
 */
package com.renvivel.eduapp.signin;

import static com.renvivel.eduapp.signin.Steps.lastToast;
import static com.renvivel.eduapp.signin.Steps.openFromPersonal;
import static com.renvivel.eduapp.signin.Steps.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renvivel.eduapp.AppRun;
import com.renvivel.eduapp.TestServer;
import com.renvivel.eduapp.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.console.Phone;
import stubs.server.StandInServer;

/** Jobs 7 and 8: staying signed in across an expired token, and signing out. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void expiredTokenIsRefreshedAndAFailedRefreshSignsOut() {
        StandInServer server = TestServer.get();
        Phone phone = AppRun.signIn("t1001", "Teach@2024");
        String token = pref("ACCESS_TOKEN");
        String refresh = pref("REFRESH_TOKEN");
        // Only the server's access tokens expire here, so the next request can still renew them
        // with the refresh token.
        server.expireAccessTokens();
        openFromPersonal(phone, "my_about");
        phone.tap("check_update");
        // Polls every 0.1 s, for up to 15 s, until the stored refresh token changes, then waits
        // one more second before checking.
        long end = System.currentTimeMillis() + 15000;
        // the new refresh token is saved after the new access token
        while (refresh.equals(pref("REFRESH_TOKEN")) && System.currentTimeMillis() < end) {
            phone.waitSeconds(0.1);
        }
        phone.waitSeconds(1);
        // The user stays on the About screen through the renewal.
        assertTrue(phone.screen(), phone.screen().startsWith("[AboutActivity]"));
        assertNotEquals(token, pref("ACCESS_TOKEN"));
        assertNotEquals(refresh, pref("REFRESH_TOKEN"));
        assertFalse(pref("ACCESS_TOKEN").isEmpty());

        server.expireAccessTokens();
        server.expireRefreshTokens();
        Steps.pause();
        phone.tap("check_update");
        assertTrue(phone.screen(), phone.waitFor("[LoginActivity]", 10));
        assertEquals("登录信息失效，请重新登录", lastToast(phone));
        // Exactly one expiry toast must be among all recorded events.
        assertEquals(1, phone.events.stream().filter(e -> e.contains("登录信息失效")).count());
        assertEquals("", pref("ACCESS_TOKEN"));
        assertEquals("", pref("REFRESH_TOKEN"));
    }

    @Test
    public void signOutForgetsTokensAndMainThenAsksForSignIn() {
        Phone phone = AppRun.signIn("s2001", "Study@2024");
        openFromPersonal(phone, "my_logout");
        assertTrue(phone.screen(), phone.screen().contains("确定退出吗？"));
        phone.tap("确认");
        assertTrue(phone.screen(), phone.waitFor("[LoginActivity]", 10));
        assertEquals("", pref("ACCESS_TOKEN"));
        assertEquals("", pref("REFRESH_TOKEN"));
        assertTrue(phone.screen(), phone.screen().contains("account LoginActionEditText \"s2001\""));

        // A new Phone launched straight at MainActivity, with no sign-in, must be redirected to
        // Login.
        Phone again = new Phone(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(again.screen(), again.screen().startsWith("[LoginActivity]"));
    }
}
