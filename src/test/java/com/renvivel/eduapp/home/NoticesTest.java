/*
 * Checks the home page's notice card and the full notice list, which loads pages as it is scrolled
 * to its end. The helpers count list rows without footers and wait or keep scrolling until a count
 * is reached, then insist on exactly that count. Staff open OA news with their token and page from
 * 20 to 25 rows with no further request. A page that fails while the server is down is asked for
 * again. Students see a five-item card, and their list reaches 21 rows.
 */
package com.renvivel.eduapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.renvivel.eduapp.AppRun;
import com.renvivel.eduapp.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.console.Phone;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    /** Rows the notice list holds, its footer left out. */
    private static int rows(Phone phone) {
        ListView list = (ListView) phone.find("notice_list");
        // getCount includes footer views, so they are subtracted to count only notices.
        return list.getCount() - list.getFooterViewsCount();
    }

    private static void expectRows(Phone phone, int n) {
        // Waits until at least n rows exist, then asserts exactly n, so a page that brings too
        // many rows fails rather than passes.
        Home.until(phone, () -> rows(phone) >= n);
        assertEquals(n, rows(phone));
    }

    /** Scrolls to the bottom (again, if the list was not laid out yet) until it holds n rows. */
    private static void scrollForRows(Phone phone, int n) {
        // Scrolling inside the condition repeats the scroll on every check, because a scroll made
        // before the list is laid out triggers no page load.
        Home.until(phone, () -> {
            Home.scrollToEnd(phone, "notice_list");
            return rows(phone) >= n;
        }, 10);
        assertEquals(phone.screen(), n, rows(phone));
    }

    @Test
    public void staffReadOaNewsAndPageThroughThem() {
        Phone phone = AppRun.signIn("t1001", "Teach@2024");
        // the newest OA news item of the seed data
        Home.scrollTo(phone, "main_recycle_view", "关于做好学期初教学检查工作的通知");
        phone.tap("关于做好学期初教学检查工作的通知");
        phone.waitSeconds(1);
        assertTrue(phone.screen(), phone.screen().contains("\"公告详情\""));
        assertEquals(TestServer.get().baseUrl() + "/gate/lobby/api/oa/newsView?id=N001&access_token=" + Home.token(),
                Home.lastWeb(phone));
        phone.back();

        phone.tap("notice_more");
        assertTrue(phone.waitFor("[NoticeActivity]", 10));
        // The first page holds 20 rows, and the staff seed data leaves 5 more for the second page,
        // giving 25.
        expectRows(phone, 20);
        scrollForRows(phone, 25);
        // the server said there are no more: nothing is asked for, nothing added
        Home.scrollToEnd(phone, "notice_list");
        // This condition should never hold, so the wait runs its full 15 and proves that no third
        // page is added.
        Home.until(phone, () -> rows(phone) > 25, 15);
        assertEquals(25, rows(phone));
    }

    @Test
    public void aPageThatCouldNotComeIsAskedForAgain() throws Exception {
        Phone phone = AppRun.signIn("t1001", "Teach@2024");
        Home.scrollTo(phone, "main_recycle_view", "notice_more");
        phone.tap("notice_more");
        assertTrue(phone.waitFor("[NoticeActivity]", 10));
        expectRows(phone, 20);
        StandInServer server = TestServer.get();
        int port = server.port();
        // the next page is asked for while the server cannot be reached
        server.stop();
        try {
            // The size is noted so that only toasts raised after this scroll count, not earlier
            // ones.
            int seen = phone.events.size();
            Home.scrollToEnd(phone, "notice_list");
            Home.until(phone, () -> phone.events.subList(seen, phone.events.size()).toString().contains("toast: "));
        } finally {
            server.start(port);
        }
        // The failed page added nothing. Once the server is back, scrolling asks for the same page
        // again and reaches 25.
        assertEquals(20, rows(phone));
        scrollForRows(phone, 25);
    }

    @Test
    public void othersReadNoticesAndPageThroughThem() {
        Phone phone = AppRun.signIn("s2001", "Study@2024");
        Home.scrollTo(phone, "main_recycle_view", "notice_item_title");
        assertFalse(phone.screen(), phone.screen().contains("关于做好学期初教学检查工作的通知"));
        ListView card = (ListView) phone.find("main_news_list");
        // The home card shows five notices. The first title and id are read from the adapter, so
        // the test does not depend on the exact seed values.
        assertEquals(5, card.getCount());
        String first = ((com.renvivel.eduapp.model.NoticeItem) card.getItemAtPosition(0)).getTitle();
        String id = ((com.renvivel.eduapp.model.NoticeItem) card.getItemAtPosition(0)).getId();
        phone.tap(first);
        assertEquals("https://campus.example/wapNotice?id=" + id, Home.lastWeb(phone));
        phone.back();

        phone.tap("notice_more");
        assertTrue(phone.waitFor("[NoticeActivity]", 10));
        expectRows(phone, 20);
        // The student list has one row beyond the first page of 20.
        scrollForRows(phone, 21);
        ListView list = (ListView) phone.find("notice_list");
        // Jumps back to the top so that the first notice is on screen to be tapped.
        list.setSelection(0);
        phone.waitSeconds(0.5);
        phone.tap(first);
        assertTrue(phone.screen(), phone.screen().contains("\"公告详情\""));
        assertTrue(Home.lastWeb(phone), Home.lastWeb(phone).endsWith("/wapNotice?id=" + id));
    }
}
