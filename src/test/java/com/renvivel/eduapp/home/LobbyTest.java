/*
 * Exercises the service-hall tab, which lists apps grouped by type. The first test signs in as
 * staff, checks which groups and apps are listed and where two taps lead. The other two sign in
 * once, press back twice to leave the app, then either plant or delete the kept list in user data.
 * They then start the app again while the server is held or stopped, to see what the tab shows
 * before or without an answer.
 */
package com.renvivel.eduapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvivel.base.util.PublicUtil;
import com.renvivel.eduapp.AppRun;
import com.renvivel.eduapp.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.console.Phone;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LobbyTest {

    @Test
    public void staffSeeTheirAppsForThisPlatformAndOpenThem() {
        Phone phone = AppRun.signIn("t1001", "Teach@2024");
        Home.tapTab(phone, 1);
        Home.see(phone, "\"课表查询\"");
        // The list is longer than the screen, so the screen text is taken before and after
        // scrolling and joined; each name needs to appear in only one of the two captures.
        String screen = phone.screen();
        Home.scrollTo(phone, "app_list", "\"科研项目\"");
        screen += phone.screen();
        for (String name : new String[]{"教学服务", "办事服务", "生活服务", "科研服务",
                "课表查询", "成绩录入", "请假申请", "公文系统", "校园卡充值", "报修服务", "失物招领", "科研项目"}) {
            // Each name is matched with its quotes, so a longer label that merely contains it does
            // not count.
            assertTrue(name + "\n" + screen, screen.contains("\"" + name + "\""));
        }
        // a student's app and an app of the other platform
        assertFalse(screen.contains("成绩查询"));
        assertFalse(screen.contains("网上缴费"));

        // Lost-and-found keeps the main activity in front, while the research app opens a titled
        // web page at the server's base address plus a fixed path.
        phone.tap("失物招领");
        assertTrue(phone.screen(), phone.screen().startsWith("[MainActivity]"));
        phone.tap("科研项目");
        assertTrue(phone.screen(), phone.screen().contains("title MaterialTextView \"科研项目\""));
        assertEquals(TestServer.get().baseUrl() + "/web/app/research", Home.lastWeb(phone));
    }

    @Test
    public void theCachedListShowsUntilTheAnswerComes() {
        Phone first = AppRun.signIn("s2001", "Study@2024");
        first.back();
        first.back();
        // what an earlier session kept
        PublicUtil.saveUserData(RuntimeEnvironment.getApplication(), "HOT_APP_CACHE",
                "[{\"typeId\":\"T9\",\"typeName\":\"旧分类\",\"typeSeq\":1,\"appList\":[{\"name\":\"旧应用\",\"url\":\"\"}]}]");
        Phone phone;
        // the server answers nothing while it is held
        synchronized (TestServer.get()) {
            phone = AppRun.start();
            Home.tapTab(phone, 1);
            assertTrue(phone.screen(), phone.screen().contains("\"旧应用\""));
        }
        // Once the monitor is released, the live student list arrives within ten and replaces the
        // planted one entirely.
        assertTrue(phone.screen(), phone.waitFor("成绩查询", 10));
        assertFalse(phone.screen(), phone.screen().contains("旧应用"));
    }

    @Test
    public void theSpinnerGoesWhenTheListCannotCome() throws Exception {
        Phone first = AppRun.signIn("s2001", "Study@2024");
        first.back();
        first.back();
        // no list kept from an earlier session
        PublicUtil.delUserData(RuntimeEnvironment.getApplication(), "HOT_APP_CACHE");
        StandInServer server = TestServer.get();
        int port = server.port();
        Phone phone;
        // the app starts while the server cannot be reached
        server.stop();
        try {
            phone = AppRun.start();
            Home.tapTab(phone, 1);
            assertTrue(phone.screen(), phone.screen().contains("\"服务大厅\""));
        } finally {
            // The server is started again on its old port in a finally block, so a failed
            // assertion does not leave it down for the rest of the run.
            server.start(port);
        }
        // With no kept list and no answer, the loading container must not remain on screen.
        assertFalse(phone.screen(), phone.screen().contains("loading_container"));
    }
}
