/*
 * Stores the access and refresh tokens through PublicUtil, builds the Bearer header from the
 * stored access token, and judges login state from stored user info plus that token. refreshToken
 * sends the stored refresh token in a refresh_token grant on a dedicated, lazily built OkHttp
 * client and saves the returned pair on success. logOut clears the tokens, badge count, WebView
 * cookies and storage, NetUtil state, and push alias and tags.
 */
package com.renvivel.eduapp.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import cn.hutool.core.codec.Base64Encoder;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.renvivel.base.util.Logger;
import com.renvivel.base.util.NetCenter;
import com.renvivel.base.util.PublicUtil;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.model.TokenModel;
import com.renvivel.eduapp.model.UserInfoModel;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class TokenUtil {
    private static final String TOKEN = "ACCESS_TOKEN";
    private static final String REFRESH = "REFRESH_TOKEN";

    /**
     * Volatile so the double-checked locking in getOkHttpClient hands other threads a fully built
     * client.
     */
    private static volatile OkHttpClient tokenClient;

    /**
     * Overwrites both stored tokens; refreshToken calls this after a successful refresh.
     */
    public static void saveTokenInfo(TokenModel tokenModel, Context context) {
        String accessToken = tokenModel.getAccess_token();
        String refreshToken = tokenModel.getRefresh_token();
        PublicUtil.saveUserData(context, TOKEN, accessToken);
        PublicUtil.saveUserData(context, REFRESH, refreshToken);
    }

    public static String getRefreshToken(Context context) {
        return PublicUtil.getUserData(context, REFRESH);
    }

    public static String getAccessToken(Context context) {
        String token = PublicUtil.getUserData(context, TOKEN);

        if (TextUtils.isEmpty(token)) {
            // An empty string rather than a bare "Bearer " lets isLogin test for a missing token.
            return "";
        } else {
            return "Bearer " + token;
        }
    }

    public static String getTokenWithOutType(Context context) {
        return PublicUtil.getUserData(context, TOKEN);
    }

    public static boolean isLogin(Context context) {
        String json = PublicUtil.getUserData(context, "USER_INFO");
        UserInfoModel user = JSON.parseObject(json, UserInfoModel.class);
        if (user == null) {
            return false;
        }

        boolean tokenExist = !TextUtils.isEmpty(getAccessToken(context));
        // Logged in only with parsed user info, a stored token, a user that is not reset, and a
        // non-empty phone.
        return tokenExist && !user.isReset() && !TextUtils.isEmpty(user.getPhone());
    }

    public static void logOut(Context context) {
        PublicUtil.delUserData(context, TOKEN);
        // USER_INFO is kept, yet isLogin still reports logged out because the token check fails.
        PublicUtil.delUserData(context, REFRESH);
        BadgeUtils.setCount(0, context);
        cleanCookie();
        NetUtil.clean();

        JPushInterface.deleteAlias(context, 1);
        JPushInterface.cleanTags(context, 1);
    }

    public static void cleanCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookie acceptance is left on for later sessions; flush persists the removal.
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookies(null);
        CookieManager.getInstance().flush();

        WebStorage.getInstance().deleteAllData();
    }

    /**
     * execute() blocks, so this must run off the main thread; it returns true only after a new
     * token pair has been saved.
     */
    public static boolean refreshToken(Context context) {
        String url = NetCenter.getBaseUrl() + NetUtil.REFRESH_TOKEN_URL;
        HttpUrl builtUrl = HttpUrl.parse(url);
        if (builtUrl == null) {
            Logger.e("TokenUtil", "invalid refresh token url:" + url);
            return false;
        }

        HttpUrl httpUrl = builtUrl.newBuilder()
                .addQueryParameter("grant_type", "refresh_token")
                .addQueryParameter("refresh_token", getRefreshToken(context))
                .build();

        RequestBody requestBody = RequestBody.create("", MediaType.parse("application/json; charset=utf-8"));

        String appid = NetUtil.CLIENT_ID;
        String secret = NetUtil.CLIENT_SECRET;
        // HTTP Basic credentials: Base64 of "clientId:secret" in UTF-8.
        String auth = "Basic " + Base64Encoder.encode((appid + ":" + secret).getBytes(StandardCharsets.UTF_8));

        Request request = new Request.Builder()
                .url(httpUrl)
                .header("Authorization", auth)
                .post(requestBody)
                .build();

        // An unsuccessful response or an I/O failure is retried once
        for (int attempt = 1; attempt <= 2; attempt++) {
            // try-with-resources closes each response before any retry or return; the immutable
            // Request is reused for both attempts.
            try (Response response = getOkHttpClient(context).newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    if (attempt == 2) {
                        return false;
                    }
                    continue;
                }

                ResponseBody body = response.body();
                if (body == null) {
                    return false;
                }

                String json = body.string();

                if (TextUtils.isEmpty(json)) {
                    return false;
                }

                TokenModel tokenModel = new Gson().fromJson(json, TokenModel.class);
                // A body with an error field counts as failure even under a 2xx status, so the
                // stored tokens stay unchanged.
                if (tokenModel == null || tokenModel.getError() != null) {
                    return false;
                }

                saveTokenInfo(tokenModel, context);
                return true;
            } catch (IOException e) {
                if (attempt == 2) {
                    CrashReport.postCatchedException(e);
                    return false;
                }
            } catch (Exception e) {
                // Other exceptions, such as Gson parse errors, are reported and not retried.
                CrashReport.postCatchedException(e);
                return false;
            }
        }

        return false;
    }

    private static OkHttpClient getOkHttpClient(Context context) {
        if (tokenClient != null) {
            return tokenClient;
        }

        // Taking the lock only when the field is null keeps the common path lock-free; the second
        // check stops two threads from both building clients.
        synchronized (TokenUtil.class) {
            if (tokenClient != null) {
                return tokenClient;
            }

            // The application context's cache dir avoids holding an Activity; callTimeout bounds
            // each attempt at 12 seconds, so two attempts can take about 24.
            tokenClient = new OkHttpClient.Builder()
                    .connectTimeout(NetUtil.TOKEN_CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(NetUtil.TOKEN_READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .callTimeout(12, TimeUnit.SECONDS)
                    .cache(new Cache(context.getApplicationContext().getCacheDir(), 10 * 1024 * 1024L))
                    .build();

            return tokenClient;
        }
    }
}
