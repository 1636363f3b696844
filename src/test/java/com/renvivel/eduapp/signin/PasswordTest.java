/*
 * Drives three password screens through the Phone helper. The first is the change forced at first
 * login on an account that still has its initial password. The second is the SMS reset, opened
 * from Login or from the profile. The third is the ordinary change from the profile. Each refused
 * input is typed and submitted through submit(), and the toast it raises must match the expected
 * message, so the order of the app's checks decides which message each row expects. Tests that
 * change a password set it back on the server in finally, so later sign-ins can still use the
 * seeded passwords.
 */
package com.renvivel.eduapp.signin;

import static com.renvivel.eduapp.signin.Steps.lastToast;
import static com.renvivel.eduapp.signin.Steps.openFromPersonal;
import static com.renvivel.eduapp.signin.Steps.pref;
import static com.renvivel.eduapp.signin.Steps.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.renvivel.base.R;
import com.renvivel.eduapp.AppRun;
import com.renvivel.eduapp.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.console.Phone;
import stubs.server.StandInServer;

/** Jobs 3, 5 and 6: the forced first change, a reset by SMS, and a change from the profile. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Fills both password fields, taps the button and returns the newest toast raised after the
     * tap, or an empty string if none comes within about ten seconds.
     */
    private static String submit(Phone phone, String button, String field1, String field2, String one, String two) {
        phone.type(field1, one);
        phone.type(field2, two);
        return toastAfter(phone, button);
    }

    private static String loadingText() {
        // Reads the label of the most recently shown dialog, so it is only meaningful after a
        // submit that opened the loading dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.loading_text)).getText().toString();
    }

    @Test
    public void initialPasswordMustBeChangedBeforeMain() {
        Phone phone = AppRun.start();
        // Signs in by SMS with an account that still holds its initial password, so login leads to
        // FirstLoginActivity.
        Steps.smsCode(phone, "13800138003");
        phone.tap("policy_text");
        // Waits out the one-tap-a-second limit before tapping login.
        Steps.pause();
        phone.tap("login_btn");
        assertTrue(phone.screen(), phone.waitFor("[FirstLoginActivity]", 10));
        String screen = phone.screen();
        // 1/1 means the password change is the only first-login step for this account.
        assertTrue(screen, screen.contains("step_text MaterialTextView \"1/1\""));
        assertTrue(screen, screen.contains("确定并进入APP"));
        // the rule shown is the one that refuses letters and digits alone
        assertTrue(screen, screen.contains("至少三种"));
        // signed in by SMS: the old password is asked for
        assertTrue(screen, screen.contains("pwd_old_text"));
        phone.back();
        // Back does not leave while the initial password stands; a toast is shown instead.
        assertEquals("请先修改初始密码", lastToast(phone));

        // Submitting with empty fields is refused first.
        assertEquals("请输入密码", toastAfter(phone, "change_submit"));
        // Each row holds the new password, its confirmation and the expected toast. The rows are a
        // mismatch, letters and digits only, seven characters, twenty-one characters, and a valid
        // pair. The last row is refused only because the old-password field is empty, so the old
        // password is checked after the new one passes.
        String[][] refused = {
            {"Abcd@1234", "Abcd@1235", "新密码不一致，请重新输入"},
            {"abcd12345", "abcd12345", "密码强度不符合要求，请重新设置"},
            {"Abc1234", "Abc1234", "密码强度不符合要求，请重新设置"},
            {"Abcd1234Abcd1234Abcd1", "Abcd1234Abcd1234Abcd1", "密码强度不符合要求，请重新设置"},
            {"Abcd1234", "Abcd1234", "请输入旧密码"},
        };
        for (String[] c : refused) {
            // The new password doubles as the assertion message, so a failing row names itself.
            assertEquals(c[0], c[2], submit(phone, "change_submit", "pwd_edit_text_1", "pwd_edit_text_2", c[0], c[1]));
        }
        phone.tap("change_pwd_eye");
        // The eye toggle switches the field to visible-password text.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) phone.find("pwd_edit_text_1")).getInputType());

        // The valid pair from the last row is still typed in, so only the old password differs
        // between this submit and the next.
        phone.type("pwd_old_text", "Wrong@1234");
        assertEquals("原密码错误", toastAfter(phone, "change_submit"));
        // Read after the wrong-password toast, while the loading dialog from that submit is still
        // the latest dialog.
        assertEquals("提交中...", loadingText());
        phone.type("pwd_old_text", "Init@1234");
        phone.tap("change_submit");
        assertTrue(phone.screen(), phone.waitFor("[MainActivity]", 10));
        assertEquals("修改成功", lastToast(phone));
        // After a successful change, the stored user record has its reset flag set to false.
        assertTrue(pref("USER_INFO"), pref("USER_INFO").contains("\"reset\":false"));
    }

    @Test
    public void forgottenPasswordIsResetBySms() {
        StandInServer server = TestServer.get();
        try {
            Phone phone = AppRun.start();
            phone.tap("forget_pwd");
            assertTrue(phone.screen(), phone.waitFor("[ForgetPwdActivity]", 10));
            assertEquals("手机号不能为空", toastAfter(phone, "forget_confirm"));
            phone.type("forget_phone", "13800138002");
            assertEquals("短信验证码不能为空", toastAfter(phone, "forget_confirm"));
            assertEquals("短信已发送", toastAfter(phone, "sms_timer"));
            String code = server.lastSmsCode("13800138002");
            // Types a code that cannot match: if the sent code happens to be 000000, 111111 is
            // used instead.
            phone.type("sms_code", code.equals("000000") ? "111111" : "000000");
            // Each row holds the new password, its confirmation and the expected toast. Reset@2024
            // passes every local check and is refused only for the wrong SMS code.
            String[][] refused = {
                {"", "", "请输入密码"},
                {"Reset@2024", "Reset@2025", "两次密码不一致，请重新输入"},
                {"reset2024", "reset2024", "密码强度不符合要求，请重新设置"},
                {"Reset@2024", "Reset@2024", "验证码错误或已过期"},
            };
            for (String[] c : refused) {
                assertEquals(c[0], c[2], submit(phone, "forget_confirm", "forget_one", "forget_two", c[0], c[1]));
            }
            // The fields still hold the Reset@2024 pair from the last row, so only the code
            // changes.
            phone.type("sms_code", code);
            phone.tap("forget_confirm");
            assertTrue(phone.screen(), phone.waitFor("[LoginActivity]", 10));
            assertEquals("密码重置成功，请重新登录", lastToast(phone));

            phone.type("account", "s2001");
            phone.type("password", "Study@2024");
            phone.tap("policy_text");
            // After the reset, the seeded password no longer works for s2001.
            assertEquals("账号或密码错误", Steps.tapLogin(phone));
            phone.type("password", "Reset@2024");
            Steps.pause();
            phone.tap("login_btn");
            assertTrue(phone.screen(), phone.waitFor("[MainActivity]", 10));

            // from Change password the phone is the signed-in user's, and a reset signs out
            openFromPersonal(phone, "my_change_pwd");
            phone.tap("forget_old");
            assertTrue(phone.screen(), phone.waitFor("[ForgetPwdActivity]", 10));
            // From inside the app, the phone field is filled with the signed-in user's number and
            // disabled.
            assertTrue(phone.screen(), phone.screen().contains("forget_phone AppCompatEditText \"13800138002\" disabled"));
            assertEquals("短信已发送", toastAfter(phone, "sms_timer"));
            phone.type("sms_code", server.lastSmsCode("13800138002"));
            submit(phone, "forget_confirm", "forget_one", "forget_two", "Reset@2026", "Reset@2026");
            assertTrue(phone.screen(), phone.waitFor("[LoginActivity]", 10));
            assertEquals("密码重置成功，请重新登录", lastToast(phone));
            // A reset started from inside the app also signs out by clearing the access token.
            assertEquals("", pref("ACCESS_TOKEN"));
        } finally {
            // Puts back the seeded password so other tests can sign in as s2001.
            server.setPassword("s2001", "Study@2024");
        }
    }

    @Test
    public void changedPasswordReplacesTheOldOne() {
        StandInServer server = TestServer.get();
        try {
            Phone phone = AppRun.signIn("t1001", "Teach@2024");
            openFromPersonal(phone, "my_change_pwd");
            phone.type("change_old_pwd", "Teach@2024");
            // The profile change screen uses its own field ids, and its messages use ASCII commas,
            // unlike the first-login screen.
            String[][] refused = {
                {"Teach@2099", "Teach@2098", "新密码不一致,请重新输入"},
                {"teach2099", "teach2099", "密码强度不符合要求,请重新设置"},
            };
            for (String[] c : refused) {
                assertEquals(c[0], c[2], submit(phone, "change_submit", "change_new_pwd", "change_new_confirm", c[0], c[1]));
            }
            phone.type("change_old_pwd", "Wrong@2024");
            // The valid new pair with a wrong old password is refused by the server.
            assertEquals("原密码错误", submit(phone, "change_submit", "change_new_pwd", "change_new_confirm", "Teach@2099", "Teach@2099"));
            phone.type("change_old_pwd", "Teach@2024");
            phone.tap("change_submit");
            assertTrue(phone.screen(), phone.waitFor("[MainActivity]", 10));
            assertEquals("修改成功", lastToast(phone));

            openFromPersonal(phone, "my_logout");
            phone.tap("确认");
            assertTrue(phone.screen(), phone.waitFor("[LoginActivity]", 10));
            // The account field still holds t1001 after sign-out, so only the password is typed.
            phone.type("password", "Teach@2024");
            phone.tap("policy_text");
            assertEquals("账号或密码错误", Steps.tapLogin(phone));
            phone.type("password", "Teach@2099");
            Steps.pause();
            phone.tap("login_btn");
            assertTrue(phone.screen(), phone.waitFor("[MainActivity]", 10));
            assertFalse(pref("ACCESS_TOKEN").isEmpty());
        } finally {
            // Puts back the seeded password for t1001.
            server.setPassword("t1001", "Teach@2024");
        }
    }
}
