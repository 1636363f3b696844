/*
 * Checks the home OA card. For staff, the seed data yields 3 pending documents and 2
 * collaborations, which are shown and sent as a badge total of 5. Taps open OA web pages carrying
 * a tab value and the token. Counts that failed at start arrive once the main page shows again,
 * and each showing asks for them only once. Badge broadcasts serve as the tally of answers.
 * Students get a no-permission toast and no page.
 */
package com.renvivel.eduapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renvivel.eduapp.AppRun;
import com.renvivel.eduapp.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.console.Phone;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OaCardTest {

    @Test
    public void staffSeeTheirCountsAndOpenOa() {
        Phone phone = AppRun.signIn("t1001", "Teach@2024");
        // three pending documents and two pending collaborations of the seed data
        Home.see(phone, "oa_together_num MaterialTextView \"2\"");
        assertEquals("3", ((android.widget.TextView) phone.find("oa_receive_num")).getText().toString());
        assertEquals("2", ((android.widget.TextView) phone.find("oa_together_num")).getText().toString());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent badge = null;
        // Keeps the last matching broadcast, so the newest badge value is checked: 3 + 2 = 5.
        for (Intent i : sent) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) {
                badge = i;
            }
        }
        assertEquals(5, badge.getIntExtra("badge_count", -1));

        String oaHome = TestServer.get().baseUrl() + "/gate/lobby/api/oa/home?tab=";
        phone.tap("公文");
        assertTrue(phone.screen(), phone.screen().contains("title MaterialTextView \"公文\""));
        assertEquals(oaHome + "work&access_token=" + Home.token(), Home.lastWeb(phone));
        phone.back();
        phone.tap("协同");
        assertEquals(oaHome + "coordinate&access_token=" + Home.token(), Home.lastWeb(phone));
        phone.back();
        // The "more" entry goes to a fixed portal address with no tab value, not to the test
        // server.
        phone.tap("oa_more");
        assertEquals("https://portal.campus.example/gate/lobby/api/oa/home?access_token=" + Home.token(),
                Home.lastWeb(phone));
    }

    /**
     * Counts badge broadcasts so far, which the tests use as the number of OA count answers
     * received.
     */
    private static int badges() {
        int n = 0;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void countsComeWhenMainShowsAgainAfterAFailedRequest() throws Exception {
        Phone first = AppRun.signIn("t1001", "Teach@2024");
        first.back();
        first.back();
        StandInServer server = TestServer.get();
        int port = server.port();
        Phone phone;
        // the app starts while the server cannot be reached
        server.stop();
        try {
            phone = AppRun.start();
            assertTrue(phone.screen(), phone.screen().startsWith("[MainActivity]"));
        } finally {
            server.start(port);
        }
        // The request during start-up failed, so the counts are still missing even after the
        // server is back.
        assertFalse(phone.screen(), phone.screen().contains("oa_together_num MaterialTextView \"2\""));
        Home.tapTab(phone, 1);
        // Leaving the home tab and returning to it makes the main page show again, which asks for
        // the counts anew.
        Home.tapTab(phone, 0);
        Home.see(phone, "oa_together_num MaterialTextView \"2\"");
    }

    @Test
    public void countsAreAskedForOnceWhenMainShowsAgain() {
        Phone phone = AppRun.signIn("t1001", "Teach@2024");
        Home.see(phone, "oa_together_num MaterialTextView \"2\"");
        // A condition that never holds just lets ten pass, so late answers land before the
        // baseline is taken.
        Home.until(phone, () -> false, 10);
        int shown = badges();
        Home.tapTab(phone, 1);
        Home.tapTab(phone, 0);
        Home.until(phone, () -> badges() > shown);
        Home.until(phone, () -> false, 10);
        // Waiting another ten, then expecting exactly one more broadcast, catches a second request
        // made for the same showing.
        assertEquals(shown + 1, badges());
    }

    @Test
    public void othersAreRefusedOa() {
        Phone phone = AppRun.signIn("s2001", "Study@2024");
        phone.tap("公文");
        assertEquals("暂无权限使用", Home.lastToast(phone));
        phone.tap("oa_more");
        assertTrue(phone.screen(), phone.screen().startsWith("[MainActivity]"));
        assertEquals("暂无权限使用", Home.lastToast(phone));
        assertEquals(null, Home.lastWeb(phone));
    }
}
