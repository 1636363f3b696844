package com.renvivel.eduapp.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvivel.eduapp.Api;
import com.renvivel.eduapp.AppRun;
import com.renvivel.eduapp.Device;
import com.renvivel.eduapp.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.console.Phone;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {

    private static JSONArray records() throws Exception {
        return Api.call("GET", "/gate/lobby/api/v2/feedback/list?page=1&pageSize=20", null)
                .getJSONObject("data").getJSONArray("rows");
    }

    /** The submit button takes one tap a second. */
    private static void submit(Phone phone) throws InterruptedException {
        Thread.sleep(1100);
        phone.tap("feedback_submit");
        phone.waitSeconds(3);
    }

    @Test
    public void sendReadAndDeleteFeedback() throws Exception {
        Phone phone = AppRun.signIn("t1001", "Teach@2024");
        phone.tap("个人中心");
        phone.tap("my_info_collect");
        submit(phone);
        assertTrue(phone.events.toString(), phone.events.contains("toast: 请输入反馈内容"));

        phone.type("feedback_text", "  通讯录能否显示职务  ");
        submit(phone);
        assertTrue(phone.events.toString(), phone.events.contains("toast: 提交成功,感谢您的反馈"));
        assertTrue(phone.screen(), phone.screen().contains("\"0/500\""));
        JSONObject saved = records().getJSONObject(0);
        assertEquals("通讯录能否显示职务", saved.getString("content"));
        assertEquals("", saved.getString("photo"));

        phone.tap("feedback_image");
        phone.pick(Device.picture("shot.png", Color.BLUE));
        phone.type("feedback_text", "附件预览很慢，见截图");
        submit(phone);
        saved = records().getJSONObject(0);
        assertEquals("附件预览很慢，见截图", saved.getString("content"));
        assertTrue(saved.getString("photo"), saved.getString("photo").startsWith("upload/"));
        assertTrue(phone.screen(), phone.screen().contains("\"0/500\""));

        phone.tap("记录");
        assertTrue(phone.screen(), phone.waitFor("附件预览很慢，见截图", 10));
        phone.tap("附件预览很慢，见截图");
        phone.waitSeconds(3);
        String detail = phone.screen();
        assertTrue(detail, detail.contains("feedback_detail_content MaterialTextView \"附件预览很慢，见截图\""));
        assertTrue(detail, detail.contains("feedback_detail_status MaterialTextView \"待处理\""));
        assertTrue(detail, detail.contains("feedback_detail_time MaterialTextView \"" + saved.getString("createdTime")));
        assertFalse(detail, detail.contains("feedback_reply_layout"));
        Bitmap shown = ((BitmapDrawable) ((ImageView) phone.find("feedback_detail_image")).getDrawable()).getBitmap();
        int c = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Integer.toHexString(c), Color.blue(c) > 200 && Color.red(c) < 60);
        phone.tap("feedback_detail_image");
        assertTrue(phone.screen(), phone.screen().startsWith("[PictureSelectorTransparentActivity]"));
        assertTrue(phone.screen(), phone.screen().contains("preview_image PhotoView"));
        phone.tap("ps_iv_left_back");
        phone.waitSeconds(2);

        phone.tap("删除");
        phone.waitSeconds(3);
        assertTrue(phone.events.toString(), phone.events.contains("toast: 删除成功"));
        assertTrue(phone.screen(), phone.screen().startsWith("[FeedbackListActivity]"));
        assertFalse(phone.screen(), phone.screen().contains("附件预览很慢，见截图"));
        assertTrue(phone.screen(), phone.screen().contains("通讯录能否显示职务"));
        assertFalse(records().toString().contains(saved.getString("id")));
    }

    @Test
    public void aPageThatCouldNotComeIsAskedForAgain() throws Exception {
        Phone phone = AppRun.signIn("t1003", "Teach@2025");
        for (int i = 1; i <= 21; i++) {
            Api.call("POST", "/gate/lobby/api/v2/feedback/add", "{\"content\":\"宿舍意见" + i + "\",\"imageList\":[null]}");
        }
        int total = Api.call("GET", "/gate/lobby/api/v2/feedback/list?page=1&pageSize=100", null)
                .getJSONObject("data").getJSONArray("rows").size();
        phone.tap("个人中心");
        phone.tap("my_info_collect");
        phone.tap("记录");
        phone.waitSeconds(3);
        ListView list = (ListView) phone.find("feedback_list");
        assertEquals(20, list.getAdapter().getCount() - list.getFooterViewsCount());
        StandInServer server = TestServer.get();
        int port = server.port();
        // the next page is asked for while the server cannot be reached
        server.stop();
        try {
            int seen = phone.events.size();
            list.smoothScrollToPosition(list.getCount() - 1);
            phone.waitSeconds(3);
            assertTrue(phone.events.toString(), phone.events.subList(seen, phone.events.size()).toString().contains("toast: "));
        } finally {
            server.start(port);
        }
        assertEquals(20, list.getAdapter().getCount() - list.getFooterViewsCount());
        // a finger pulls the list at its end again
        phone.scroll("feedback_list");
        phone.waitSeconds(3);
        assertEquals(total, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void recordsComeInPagesAndShowTheReply() throws Exception {
        Phone phone = AppRun.signIn("s2001", "Study@2024");
        for (int i = 1; i <= 21; i++) {
            Api.call("POST", "/gate/lobby/api/v2/feedback/add", "{\"content\":\"食堂意见" + i + "\",\"imageList\":[null]}");
        }
        int total = Api.call("GET", "/gate/lobby/api/v2/feedback/list?page=1&pageSize=100", null)
                .getJSONObject("data").getJSONArray("rows").size();
        phone.tap("个人中心");
        phone.tap("my_info_collect");
        phone.tap("记录");
        phone.waitSeconds(3);
        ListView list = (ListView) phone.find("feedback_list");
        assertEquals(20, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertTrue(phone.screen(), phone.screen().indexOf("食堂意见21") < phone.screen().indexOf("食堂意见20"));
        list.smoothScrollToPosition(list.getCount() - 1);
        phone.waitSeconds(3);
        assertEquals(total, list.getAdapter().getCount() - list.getFooterViewsCount());
        list.smoothScrollToPosition(list.getCount() - 1);
        phone.waitSeconds(2);

        phone.tap("图书馆座位预约页面打不开");
        phone.waitSeconds(3);
        String detail = phone.screen();
        assertTrue(detail, detail.contains("feedback_detail_status MaterialTextView \"已回复\""));
        assertTrue(detail, detail.contains("feedback_detail_reply MaterialTextView \"已修复，请重新进入页面尝试。\""));
        assertTrue(detail, detail.contains("feedback_reply_user MaterialTextView \"回复人：信息中心\""));
    }
}
