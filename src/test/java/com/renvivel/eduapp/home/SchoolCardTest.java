/*
 * Checks the pay and identity code buttons on the home page. Once the user's card has arrived,
 * each button opens its card page with the card number and token. A user with no card, set on the
 * server for one test and restored afterwards, gets a coming-soon toast and no page.
 */
package com.renvivel.eduapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvivel.eduapp.AppRun;
import com.renvivel.eduapp.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.console.Phone;

@RunWith(RobolectricTestRunner.class)
public class SchoolCardTest {

    @Test
    public void payAndIdentityCodesOpenTheCardPages() {
        Phone phone = AppRun.signIn("s2001", "Study@2024");
        String card = TestServer.get().baseUrl() + "/card/";
        // once the card has come, the tap opens its page
        Home.until(phone, () -> {
            phone.tap("pay");
            return !phone.screen().startsWith("[MainActivity]");
        });
        assertTrue(phone.screen(), phone.screen().contains("\"付款码\""));
        assertEquals(card + "pay?cardNo=200001&access_token=" + Home.token(), Home.lastWeb(phone));
        phone.back();
        phone.tap("identity");
        assertEquals(card + "identity?cardNo=200001&access_token=" + Home.token(), Home.lastWeb(phone));
    }

    @Test
    public void withoutACardTheCodesAreComingSoon() {
        // User u1001, the account behind t1001, loses its card. The finally block restores
        // "100001" so later tests find it again.
        TestServer.get().setCard("u1001", null);
        try {
            Phone phone = AppRun.signIn("t1001", "Teach@2024");
            // by the time the OA counts have come, so has the answer about the card
            Home.see(phone, "oa_together_num MaterialTextView \"2\"");
            // A condition that never holds just adds ten of waiting, so the card answer has
            // certainly been handled before the taps.
            Home.until(phone, () -> false, 10);
            phone.tap("pay");
            assertEquals("即将开放", Home.lastToast(phone));
            phone.tap("identity");
            assertTrue(phone.screen(), phone.screen().startsWith("[MainActivity]"));
            // Neither tap opened a web page.
            assertEquals(null, Home.lastWeb(phone));
        } finally {
            TestServer.get().setCard("u1001", "100001");
        }
    }
}
