/*
 * Follows the student s2003 from first sign-in through binding a phone, then through changing it.
 * Signing in with the initial password starts a two-step first login: a password change, then
 * binding a phone by SMS. The bound number must then appear on the reset screen, in the profile,
 * in the stored PHONE value, and on the Login screen after sign-out. sendCode() types a number
 * into new_phone and returns the toast raised by tapping sms_timer.
 */
package com.renvivel.eduapp.signin;

import static com.renvivel.eduapp.signin.Steps.lastToast;
import static com.renvivel.eduapp.signin.Steps.openFromPersonal;
import static com.renvivel.eduapp.signin.Steps.pref;
import static com.renvivel.eduapp.signin.Steps.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvivel.eduapp.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.console.Phone;
import stubs.server.StandInServer;

/** Job 4: binding a phone as the last sign-in step, then changing it from the profile. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

    private static String sendCode(Phone phone, String number) {
        phone.type("new_phone", number);
        return toastAfter(phone, "sms_timer");
    }

    @Test
    public void phoneIsBoundAtSignInThenChangedEverywhere() {
        StandInServer server = TestServer.get();
        // s2003 has an initial password and no phone, so both first-login steps are shown.
        Phone phone = Steps.passwordSignIn("s2003", "Init@5678");
        assertTrue(phone.screen(), phone.waitFor("[FirstLoginActivity]", 10));
        assertTrue(phone.screen(), phone.screen().contains("step_text MaterialTextView \"1/2\""));
        // signed in by password: the old one is not asked again
        assertFalse(phone.screen(), phone.screen().contains("pwd_old_text"));
        phone.type("pwd_edit_text_1", "Study@5678");
        phone.type("pwd_edit_text_2", "Study@5678");
        phone.tap("change_submit");
        assertTrue(phone.screen(), phone.waitFor("[UpdatePhoneActivity]", 10));
        assertTrue(phone.screen(), phone.screen().contains("step_show MaterialTextView \"2/2\""));
        // Back does not leave the binding step; a toast asks for the phone instead.
        phone.back();
        assertEquals("请完善手机号", lastToast(phone));

        assertEquals("请输入手机号", toastAfter(phone, "sms_timer"));
        // Ten digits are refused by the app; 13800138001 is refused because it is already t1001's
        // number.
        assertEquals("请输入正确的手机号", sendCode(phone, "1390013900"));
        assertEquals("该手机号已被其他账号绑定", sendCode(phone, "13800138001"));
        // After refused sends, the code field stays disabled.
        assertTrue(phone.screen(), phone.screen().contains("sms_code AppCompatEditText hint=\"请输入验证码\" disabled"));
        assertEquals("短信已发送", sendCode(phone, "13900139003"));
        String code = server.lastSmsCode("13900139003");
        // A code that cannot match: 111111 if the sent code is 000000, otherwise 000000.
        phone.type("sms_code", code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误或已过期", toastAfter(phone, "change_submit"));
        phone.type("sms_code", code);
        phone.tap("change_submit");
        assertTrue(phone.screen(), phone.waitFor("[MainActivity]", 10));
        assertEquals("手机号绑定成功", lastToast(phone));

        // screens that read the phone see the bound one
        openFromPersonal(phone, "my_change_pwd");
        phone.tap("forget_old");
        assertTrue(phone.screen(), phone.waitFor("[ForgetPwdActivity]", 10));
        assertTrue(phone.screen(), phone.screen().contains("forget_phone AppCompatEditText \"13900139003\" disabled"));
        phone.back();
        // Two backs close the reset screen and the change-password screen, returning to Main.
        phone.back();

        // changed from the profile
        openFromPersonal(phone, "my_head_image");
        assertTrue(phone.screen(), phone.screen().contains("person_phone AppCompatEditText \"13900139003\""));
        phone.tap("change_phone");
        assertTrue(phone.screen(), phone.screen().contains("show_phone_title MaterialTextView \"更换手机号\""));
        // The same binding screen, reached from the profile, replaces the bound number.
        assertEquals("短信已发送", sendCode(phone, "13900139004"));
        phone.type("sms_code", server.lastSmsCode("13900139004"));
        phone.tap("change_submit");
        assertTrue(phone.screen(), phone.waitFor("[PersonInfoActivity]", 10));
        assertEquals("手机号绑定成功", lastToast(phone));
        assertEquals("13900139004", pref("PHONE"));
        phone.back();
        openFromPersonal(phone, "my_logout");
        phone.tap("确认");
        assertTrue(phone.screen(), phone.waitFor("[LoginActivity]", 10));
        // After sign-out, the Login screen's phone field is prefilled with the newly bound number.
        assertTrue(phone.screen(), phone.screen().contains("phone LoginActionEditText \"13900139004\""));
    }
}
