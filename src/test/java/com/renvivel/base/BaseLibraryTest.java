/*
 * Robolectric tests of how network replies reach the user. A server error on login must end as a
 * toast with the server's message, and the envelope must read a quoted error code with both Gson
 * and fastjson. NetCenter must take its base url from a system property when one is set, and
 * errors without a JSON body must show the generic network-error toast.
 */
package com.renvivel.base;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.NetCenter;
import com.renvivel.base.util.Root;
import com.renvivel.eduapp.TestServer;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.api.TokenInterceptor;
import com.renvivel.eduapp.view.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest {

    @Test
    public void serverErrorReachesTheBusAndIsShown() throws Exception {
        TestServer.get();
        Robolectric.buildActivity(SettingActivity.class).setup();
        NetUtil.api(RuntimeEnvironment.getApplication())
                .login("Basic bad", "password", "x", "y", "10709", "user")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Object>("login") {
                    @Override
                    public void onNextReal(Object o) {
                    }
                });
        // Polls up to 100 times, 50 ms apart, about 5 seconds in all, draining the main looper
        // each round so the observeOn delivery and its toast run; it stops once any toast exists.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // the message of the server's error body
        assertEquals("客户端认证失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void envelopeTakesErrorCodeAsString() {
        // errorCode arrives quoted as a string, so each parser has to convert it to the int 503
        // for the checks below.
        String body = "{\"errorCode\":\"503\",\"message\":\"网络异常\",\"data\":\"x\"}";
        Root<String> byGson = new Gson().fromJson(body, new TypeToken<Root<String>>() { }.getType());
        Root<String> byFastjson = JSON.parseObject(body, new TypeReference<Root<String>>() { });
        assertEquals(503, byGson.getErrorCode());
        assertEquals(503, byFastjson.getErrorCode());
        assertEquals("网络异常", byFastjson.getMessage());
    }

    @Test
    public void settingChoosesTheBaseUrl() {
        String setting = TestServer.get().baseUrl();
        Interceptor interceptor = new TokenInterceptor(RuntimeEnvironment.getApplication());
        try {
            // Clearing the property first makes init fall back to the address passed in, which the
            // first assertion checks.
            System.clearProperty(NetCenter.BASE_URL_PROPERTY);
            NetCenter.init(NetUtil.BASE_API_ADDRESS, 5, interceptor, RuntimeEnvironment.getApplication());
            assertEquals(NetUtil.BASE_API_ADDRESS, NetCenter.getBaseUrl());
        } finally {
            // Restores the test server's url and runs init again, so a failed assertion does not
            // leave later tests pointing at NetUtil.BASE_API_ADDRESS.
            System.setProperty(NetCenter.BASE_URL_PROPERTY, setting);
            NetCenter.init(NetUtil.BASE_API_ADDRESS, 5, interceptor, RuntimeEnvironment.getApplication());
        }
        assertEquals(setting, NetCenter.getBaseUrl());
    }

    @Test
    public void errorWithoutJsonBodyIsShownAsNetworkError() {
        TestServer.get();
        Robolectric.buildActivity(SettingActivity.class).setup();
        // a gateway's own error page, then an error with an empty body
        ResponseBody[] bodies = {
                ResponseBody.create(MediaType.parse("text/html"), "<html><body><h1>502 Bad Gateway</h1></body></html>"),
                ResponseBody.create(MediaType.parse("application/json"), "")};
        for (ResponseBody body : bodies) {
            // Reset each round so the assertion sees this body's toast, not the one left by the
            // previous body.
            ShadowToast.reset();
            new MyObserver<Object>("gateway") {
                @Override
                public void onNextReal(Object o) {
                }
            }.onError(new HttpException(Response.error(502, body)));
            // onError is called directly on the test thread; idling the main looper lets any work
            // it posted there run before the toast is read.
            ShadowLooper.idleMainLooper();
            assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        }
    }
}
