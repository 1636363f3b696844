/*
 * Checks the personal center and its edit page, running under native graphics so bitmaps hold real
 * pixels to sample. It covers the fields and entries shown, and a profile that reloads, with a
 * picture changed elsewhere, after a failed start. It also covers email and avatar saves with
 * their no-change toasts, a picked file left byte-for-byte unchanged, and a direct upload of two
 * pictures that comes back as one answer listing both files.
 */
package com.renvivel.eduapp.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.renvivel.base.util.Root;
import com.renvivel.eduapp.Api;
import com.renvivel.eduapp.AppRun;
import com.renvivel.eduapp.Device;
import com.renvivel.eduapp.TestServer;
import com.renvivel.eduapp.model.ImageUpload;
import com.renvivel.eduapp.util.UploadUtil;
import com.renvivel.eduapp.view.activity.MyCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.rxjava3.observers.DisposableObserver;

import stubs.console.Phone;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    @Test
    public void meShowsTheProfileAndOpensEachEntry() {
        Phone phone = AppRun.signIn("t1001", "Teach@2024");
        phone.tap("个人中心");
        String me = phone.screen();
        assertTrue(me, me.contains("my_name MaterialTextView \"王建国\""));
        assertTrue(me, me.contains("my_id_num MaterialTextView \"t1001\""));
        assertTrue(me, me.contains("my_dept MaterialTextView \"计算机学院\""));
        // Each pair is a view id to tap and the title the opened page must show.
        String[][] entries = {{"my_setting", "设置"}, {"my_about", "关于我们"}, {"my_change_pwd", "修改密码"},
                {"my_info_collect", "意见反馈"}, {"my_apply", "我的申请"}, {"my_message", "我的消息"},
                {"my_wait", "我的待办"}, {"my_head_image", "编辑信息"}};
        for (String[] entry : entries) {
            phone.tap(entry[0]);
            assertTrue(entry[0], phone.screen().contains("title MaterialTextView \"" + entry[1] + "\""));
            // "left" is the title bar's back control; each entry must return to the main activity.
            phone.tap("left");
            assertTrue(entry[0], phone.screen().startsWith("[MainActivity]"));
        }
        // The card page is started directly from an intent; its back control closes it, leaving no
        // current activity.
        Phone card = new Phone(new Intent(RuntimeEnvironment.getApplication(), MyCardActivity.class));
        assertTrue(card.screen(), card.screen().contains("\"校园卡\""));
        card.tap("left");
        assertEquals(null, card.current());
    }

    @Test
    public void theProfileComesAgainAfterAFailedRequest() throws Exception {
        Phone first = AppRun.signIn("t1003", "Teach@2025");
        first.back();
        first.back();
        StandInServer server = TestServer.get();
        int port = server.port();
        Phone phone;
        // the app starts while the server cannot be reached
        server.stop();
        try {
            phone = AppRun.start();
            phone.tap("个人中心");
            assertTrue(phone.screen(), phone.screen().contains("my_name MaterialTextView"));
        } finally {
            server.start(port);
        }
        // meanwhile the picture is changed on another phone (to a red one of the server's files)
        Api.call("POST", "/auth2/api/v1/updUserInfo", "{\"headImg\":\"icons/card.png\"}");
        phone.tap("my_head_image");
        phone.type("person_mail", "t1003@campus.example");
        // Saving an email change and returning is what brings in the server's current picture.
        phone.tap("保存");
        phone.waitSeconds(2);
        assertTrue(phone.events.toString(), phone.events.contains("toast: 保存成功"));
        phone.tap("left");
        phone.waitSeconds(3);
        Drawable shown = ((ImageView) phone.find("my_head_image")).getDrawable();
        assertTrue("no picture: " + shown, shown instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) shown).getBitmap();
        // The centre pixel is sampled, and the red above 200, green below 60 range allows for
        // scaling or compression of a solid red image.
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        assertTrue(Integer.toHexString(c), Color.red(c) > 200 && Color.green(c) < 60);
    }

    @Test
    public void editEmailAndAvatar() throws Exception {
        Phone phone = AppRun.signIn("s2001", "Study@2024");
        phone.tap("个人中心");
        phone.tap("my_head_image");
        phone.tap("保存");
        assertTrue(phone.events.toString(), phone.events.contains("toast: 您没有修改信息,无需保存"));
        phone.type("person_mail", "lixy@campus.example");
        phone.tap("保存");
        phone.waitSeconds(2);
        assertTrue(phone.events.toString(), phone.events.contains("toast: 保存成功"));
        phone.tap("保存");
        assertTrue(phone.events.toString(), phone.events.contains("toast: 您没有修改任何信息,无需保存"));

        // Makes a file holding a solid red image to pick as the avatar.
        File red = Device.picture("avatar.png", Color.RED);
        phone.tap("person_head");
        phone.pick(red);
        phone.tap("保存");
        phone.waitSeconds(3);
        phone.tap("left");
        phone.waitSeconds(3);
        ImageView avatar = (ImageView) phone.find("my_head_image");
        Drawable d = avatar.getDrawable();
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        assertTrue(Integer.toHexString(c), Color.red(c) > 200 && Color.green(c) < 60);
        JSONObject user = Api.call("GET", "/auth2/api/v1/getUserInfo", null).getJSONObject("data");
        assertEquals("lixy@campus.example", user.getString("email"));
        // The server stores uploaded pictures under a path starting with "upload/".
        assertTrue(user.getString("headImg"), user.getString("headImg").startsWith("upload/"));
    }

    @Test
    public void theAvatarPictureStaysAsItWas() throws Exception {
        Phone phone = AppRun.signIn("s2001", "Study@2024");
        File picture = Device.picture("portrait.png", Color.GREEN);
        // The bytes are kept so that, after the save, the picked file can be shown not to have
        // been rewritten.
        byte[] before = Files.readAllBytes(picture.toPath());
        phone.tap("个人中心");
        phone.tap("my_head_image");
        phone.tap("person_head");
        phone.pick(picture);
        phone.tap("保存");
        phone.waitSeconds(3);
        assertTrue(phone.events.toString(), phone.events.contains("toast: 保存成功"));
        assertTrue(Arrays.equals(before, Files.readAllBytes(picture.toPath())));
    }

    @Test
    public void severalPicturesGoUpInOneRequest() throws Exception {
        Phone phone = AppRun.signIn("s2001", "Study@2024");
        List<File> pictures = Arrays.asList(Device.picture("a.png", Color.RED), Device.picture("b.png", Color.BLUE));
        List<Root<ImageUpload>> answers = new ArrayList<>();
        // A one-element array lets the anonymous observer set a flag the test method can read.
        boolean[] done = {false};
        UploadUtil.getInstance().upload(pictures, new DisposableObserver<Root<ImageUpload>>() {
            @Override
            public void onNext(Root<ImageUpload> root) {
                answers.add(root);
            }

            @Override
            public void onError(Throwable e) {
                done[0] = true;
            }

            @Override
            public void onComplete() {
                done[0] = true;
            }
        }, RuntimeEnvironment.getApplication());
        // Polls at most 100 times, letting the phone run for 0.1 s and sleeping 80 ms of real time
        // per round, so the upload's thread can finish.
        for (int i = 0; i < 100 && !done[0]; i++) {
            phone.waitSeconds(0.1);
            Thread.sleep(80);
        }
        assertTrue(done[0]);
        // A single answer listing both files shows the two pictures went up in one request.
        assertEquals(1, answers.size());
        assertEquals(2, answers.get(0).getData().getFileList().size());
    }
}
