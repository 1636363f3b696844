package com.renvivel.eduapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvivel.eduapp.AppRun;
import com.renvivel.eduapp.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.console.Phone;

@RunWith(RobolectricTestRunner.class)
public class AiToolsTest {

    @Test
    public void homeShowsFiveToolsAndAiScreenAllOfThem() {
        Phone phone = AppRun.signIn("s2001", "Study@2024");
        Home.scrollTo(phone, "main_recycle_view", "\"智能问答\"");
        String screen = phone.screen();
        for (String name : new String[]{"智能问答", "写作助手", "翻译助手", "学术检索", "课件生成"}) {
            assertTrue(screen, screen.contains("\"" + name + "\""));
        }
        assertFalse(screen, screen.contains("代码助手"));
        String web = TestServer.get().baseUrl() + "/web/ai/";
        phone.tap("写作助手");
        assertTrue(phone.screen(), phone.screen().contains("title MaterialTextView \"写作助手\""));
        assertEquals(web + "write", Home.lastWeb(phone));
        phone.back();

        phone.tap("fg_main_ai_more");
        assertTrue(phone.waitFor("代码助手", 10));
        assertTrue(phone.screen(), phone.screen().startsWith("[AiActivity]"));
        phone.tap("代码助手");
        assertEquals(web + "code", Home.lastWeb(phone));
    }
}
