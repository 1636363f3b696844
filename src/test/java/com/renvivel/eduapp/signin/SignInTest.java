/*
 * Covers the Login screen. Password sign-in is checked for empty fields, the agreement prompt and
 * a wrong password. An account with no phone is forced to bind one. SMS sign-in is checked for
 * number format, the send countdown and a wrong code. After each successful sign-in, the stored
 * preferences show which user, type, phone and tokens were saved.
 */
package com.renvivel.eduapp.signin;

import static com.renvivel.eduapp.signin.Steps.pref;
import static com.renvivel.eduapp.signin.Steps.tapLogin;
import static com.renvivel.eduapp.signin.Steps.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvivel.eduapp.AppRun;
import com.renvivel.eduapp.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.console.Phone;

/** Jobs 1 and 2: signing in with a password or an SMS code, and where each user lands. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void passwordSignInChecksAsksForAgreementAndOpensMain() {
        Phone phone = AppRun.start();
        assertTrue(phone.screen(), phone.screen().startsWith("[LoginActivity]"));
        assertEquals("请输入账号", tapLogin(phone));
        phone.type("account", "t1001");
        assertEquals("请输入密码", tapLogin(phone));

        phone.type("password", "Wrong@2024");
        Steps.pause();
        // The agreement is not ticked, so login opens a prompt whose confirm button both agrees
        // and signs in.
        phone.tap("login_btn");
        assertTrue(phone.screen(), phone.screen().contains("同意并登录"));
        assertEquals("账号或密码错误", toastAfter(phone, "popup_confirm"));
        // A refused sign-in stores no token.
        assertEquals("", pref("ACCESS_TOKEN"));

        // No agreement tap this time: the prompt's confirm already accepted it.
        phone.type("password", "Teach@2024");
        Steps.pause();
        phone.tap("login_btn");
        assertTrue(phone.screen(), phone.waitFor("[MainActivity]", 10));
        assertFalse(pref("ACCESS_TOKEN").isEmpty());
        assertFalse(pref("REFRESH_TOKEN").isEmpty());
        assertEquals("u1001", pref("USER_ID"));
        assertEquals("13800138001", pref("PHONE"));
        assertEquals("STAFF", pref("USER_TYPE"));
        assertTrue(pref("USER_INFO").contains("王建国"));
    }

    @Test
    public void userWithoutPhoneMustBindOneFirst() {
        Phone phone = Steps.passwordSignIn("s2002", "Study@2025");
        assertTrue(phone.screen(), phone.waitFor("[UpdatePhoneActivity]", 10));
        String screen = phone.screen();
        // 1/1 means s2002 needs only the phone step.
        assertTrue(screen, screen.contains("step_show MaterialTextView \"1/1\""));
        assertTrue(screen, screen.contains("确定并进入APP"));
        phone.back();
        assertEquals("请完善手机号", Steps.lastToast(phone));
        assertTrue(phone.screen().startsWith("[UpdatePhoneActivity]"));
    }

    @Test
    public void smsSignInSendsCodeAndRefusesWrongOne() {
        Phone phone = AppRun.start();
        phone.tap("验证码登录");
        assertEquals("请输入手机号", toastAfter(phone, "timer"));
        // Ten digits fail the number check.
        phone.type("phone", "1380013800");
        assertEquals("请输入正确的手机号", toastAfter(phone, "timer"));

        phone.type("phone", "13800138002");
        // The code field stays disabled until a code has been sent.
        assertTrue(phone.screen(), phone.screen().contains("code LoginActionEditText hint=\"请输入验证码\" disabled"));
        assertEquals("短信已发送", toastAfter(phone, "timer"));
        String code = TestServer.get().lastSmsCode("13800138002");
        String screen = phone.screen();
        // Once sent, the send button shows a countdown and the code field is enabled.
        assertTrue(screen, screen.contains("秒后可重新发送"));
        assertFalse(screen, screen.contains("请输入验证码\" disabled"));

        phone.tap("policy_text");
        // A code that cannot match: 111111 if the sent code is 000000, otherwise 000000.
        phone.type("code", code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误或已过期", tapLogin(phone));
        assertEquals("", pref("ACCESS_TOKEN"));

        phone.type("code", code);
        Steps.pause();
        phone.tap("login_btn");
        assertTrue(phone.screen(), phone.waitFor("[MainActivity]", 10));
        // 13800138002 signs in as the student u2001.
        assertEquals("u2001", pref("USER_ID"));
        assertEquals("STUDENT", pref("USER_TYPE"));
    }
}
