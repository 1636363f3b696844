/*
 * Checks the QR scanners, whose camera shows whatever code the test sets. The new scanner asks for
 * camera permission with an explanation first. It marks web login sessions as scanned, then
 * confirmed or rejected, and shows an invalid-code message for expired or unknown login codes. It
 * confirms event sign-ins and reports unrecognised content. The older scanner refuses codes other
 * than login codes and hands login codes to the same confirmation. After a cancel, it scans again.
 */
package com.renvivel.eduapp.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renvivel.eduapp.AppRun;
import com.renvivel.eduapp.Device;
import com.renvivel.eduapp.TestServer;
import com.renvivel.eduapp.view.activity.ScanBarCodeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.console.Phone;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    @After
    public void coverCamera() {
        // Clears the camera after each test, so a code set here cannot be read in the next one.
        Phone.camera(null);
    }

    @Test
    public void scanToSignInOnTheWeb() throws Exception {
        StandInServer server = TestServer.get();
        Phone phone = AppRun.signIn("t1001", "Teach@2024");
        phone.tap("scan");
        // The first tap shows a dialog explaining the camera need; cancelling it leaves the main
        // activity in front.
        assertTrue(phone.screen(), phone.screen().contains("我们需要使用相机实现拍照和扫码登录"));
        phone.tap("取消");
        assertTrue(phone.screen(), phone.screen().startsWith("[MainActivity]"));

        String web = server.createScanSession();
        Device.showCamera(web);
        phone.tap("scan");
        // Accepting the explanation, then granting the permission, lets the scan go ahead.
        phone.tap("确定");
        phone.answerPermission(true);
        assertTrue(phone.screen(), phone.waitFor("确定登录吗?", 10));
        assertEquals("SCANNED", server.scanSessionStatus(web));
        phone.tap("confirm_login");
        phone.waitSeconds(2);
        assertTrue(phone.events.toString(), phone.events.contains("toast: 登录成功"));
        assertTrue(phone.screen(), phone.screen().startsWith("[MainActivity]"));
        assertEquals("CONFIRMED", server.scanSessionStatus(web));

        String other = server.createScanSession();
        Device.showCamera(other);
        phone.tap("scan");
        assertTrue(phone.screen(), phone.waitFor("确定登录吗?", 10));
        // The camera is cleared before cancelling, so the scanner that comes back does not read
        // the same code again.
        Phone.camera(null);
        phone.tap("cancel_login");
        phone.waitSeconds(2);
        assertEquals("REJECTED", server.scanSessionStatus(other));
        assertTrue(phone.screen(), phone.screen().startsWith("[ScanQrCodeActivity]"));
        phone.back();

        // Both codes have the login form but name no live session; each gets the same invalid
        // message and no confirm button.
        for (String code : new String[]{"XPU_APP_LOGIN_EXPIRED01", "XPU_APP_LOGIN_UNKNOWN42"}) {
            Device.showCamera(code);
            phone.tap("scan");
            assertTrue(phone.screen(), phone.waitFor("二维码已失效,请刷新后重新扫码", 10));
            assertFalse(phone.screen(), phone.screen().contains("confirm_login"));
            Phone.camera(null);
            phone.tap("返回扫码");
            // "返回扫码" returns to the scanner, and back then leaves it for the main activity.
            phone.back();
        }
        assertTrue(phone.screen(), phone.screen().startsWith("[MainActivity]"));
    }

    @Test
    public void scanAnyOtherCode() throws Exception {
        Phone phone = AppRun.signIn("s2001", "Study@2024");
        Device.showCamera("SIGN-E1002");
        phone.tap("scan");
        phone.tap("确定");
        phone.answerPermission(true);
        assertTrue(phone.screen(), phone.waitFor("确认签到「人工智能前沿讲座」？", 10));
        assertTrue(phone.screen(), phone.screen().contains("地点：信息楼报告厅"));
        Phone.camera(null);
        phone.tap("confirm");
        phone.waitSeconds(2);
        assertTrue(phone.events.toString(), phone.events.contains("toast: 签到成功"));
        assertTrue(phone.screen(), phone.screen().startsWith("[ScanQrCodeActivity]"));
        phone.back();

        Device.showCamera("HELLO-123");
        phone.tap("scan");
        assertTrue(phone.screen(), phone.waitFor("无法识别的二维码内容：HELLO-123", 10));
        // The trailing space matches only a view whose id is exactly "confirm", not ids that begin
        // with it.
        assertFalse(phone.screen(), phone.screen().contains("confirm "));
    }

    @Test
    public void olderScannerHandsOnLoginCodes() throws Exception {
        StandInServer server = TestServer.get();
        Phone phone = AppRun.signIn("t1001", "Teach@2024");
        Device.showCamera("SIGN-E1001");
        // Started from the application context, so it needs the new-task flag.
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(),
                ScanBarCodeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        phone.waitSeconds(1);
        assertTrue(phone.screen(), phone.screen().startsWith("[ScanBarCodeActivity]"));
        // An event sign-in code is refused here with a toast, and the scanner stays open.
        assertTrue(phone.events.toString(), phone.events.contains("toast: 请扫描正确的二维码"));

        String web = server.createScanSession();
        Device.showCamera(web);
        // Back closes the first scanner before a second one is started for the login code.
        phone.back();
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(),
                ScanBarCodeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(phone.screen(), phone.waitFor("确定登录吗?", 10));
        assertEquals("SCANNED", server.scanSessionStatus(web));
    }

    @Test
    public void olderScannerScansAgainAfterACancel() throws Exception {
        StandInServer server = TestServer.get();
        Phone phone = AppRun.signIn("t1001", "Teach@2024");
        String first = server.createScanSession();
        Device.showCamera(first);
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(),
                ScanBarCodeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(phone.screen(), phone.waitFor("确定登录吗?", 10));

        // the user turns down the first sign-in and points the camera at another code
        String second = server.createScanSession();
        // The second code is shown before the cancel, so the scanner that comes back reads it next
        // and marks that session as scanned.
        Device.showCamera(second);
        phone.tap("cancel_login");
        phone.waitSeconds(2);
        assertEquals("REJECTED", server.scanSessionStatus(first));
        assertTrue(phone.screen(), phone.waitFor("确定登录吗?", 10));
        assertEquals("SCANNED", server.scanSessionStatus(second));
    }
}
