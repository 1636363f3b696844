/*
 * Hands out one shared implementation of each of the three Retrofit interfaces, created lazily
 * through NetCenter. The first accessor call initializes NetCenter once with the base address, the
 * timeout value 20 and a TokenInterceptor, using the application context for both. The accessors
 * use double-checked locking on volatile fields and the class monitor. clean drops the cached
 * interfaces but leaves NetCenter initialized, so the next call builds new interfaces on the same
 * setup. The remaining fields are address and credential constants.
 */
package com.renvivel.eduapp.api;

import android.content.Context;
import android.text.TextUtils;

import com.renvivel.base.util.NetCenter;

public class NetUtil {

    public static final String BASE_API_ADDRESS = "https://portal.campus.example";
    public static final int NETWORK_TIMEOUT_SECONDS = 20;

    private static volatile LoginApi api;
    private static volatile LobbyApi lobbyApi;
    private static volatile UploadApi imageApi;
    private static volatile boolean initialized;

    /**
     * Each caller already holds the reentrant NetUtil class lock, so the inner check decides; the
     * outer one only skips locking after setup. The application context keeps NetCenter and the
     * interceptor from holding an Activity.
     */
    private static void ensureInit(Context context) {
        if (initialized) {
            return;
        }
        synchronized (NetUtil.class) {
            if (initialized) {
                return;
            }
            NetCenter.init(
                    BASE_API_ADDRESS,
                    NETWORK_TIMEOUT_SECONDS,
                    new TokenInterceptor(context.getApplicationContext()),
                    context.getApplicationContext()
            );
            initialized = true;
        }
    }

    /**
     * Double-checked locking: volatile makes a fully created api visible to other threads, and the
     * second null check stops two threads from both creating it.
     */
    public static LoginApi api(Context context) {
        if (api == null) {
            synchronized (NetUtil.class) {
                if (api == null) {
                    ensureInit(context);
                    api = NetCenter.api(LoginApi.class);
                }
            }
        }
        return api;
    }

    public static LobbyApi lobby(Context context) {
        if (lobbyApi == null) {
            synchronized (NetUtil.class) {
                if (lobbyApi == null) {
                    ensureInit(context);
                    lobbyApi = NetCenter.api(LobbyApi.class);
                }
            }
        }
        return lobbyApi;
    }

    public static UploadApi image(Context context) {
        if (imageApi == null) {
            synchronized (NetUtil.class) {
                if (imageApi == null) {
                    ensureInit(context);
                    imageApi = NetCenter.api(UploadApi.class);
                }
            }
        }
        return imageApi;
    }

    /**
     * Does not reset initialized, so NetCenter.init does not run again and the next accessor call
     * only recreates the interface.
     */
    public static void clean() {
        api = null;
        lobbyApi = null;
        imageApi = null;
    }

    /**
     * Turns a relative path into a full show URL on the image host; for example, "a/b.png" gives
     * the image host plus "/gate/static/api/v1/show/a/b.png". Null, empty, and http or https
     * values are returned unchanged.
     */
    public static String getImageUrl(String path) {
        if (!TextUtils.isEmpty(path) && !path.startsWith("http://") && !path.startsWith("https://")) {
            return NetCenter.getImageHost() + "/gate/static/api/v1/show/" + path;
        }
        return path;
    }

    public static final String WEB_VPN_ADDRESS = "https://webvpn.campus.example/https/77726476706e69737468656265737421e3ed0f84372526557a1dc7af96";
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    /**
     * Same path as the token endpoint in LoginApi.
     */
    public static final String REFRESH_TOKEN_URL = "/auth2/oauth/token";
    public static final String C_KEY = "YOUR_C_KEY";
    public static final int TOKEN_READ_TIMEOUT_SECONDS = 10;
    public static final int TOKEN_CONNECT_TIMEOUT_SECONDS = 6;
    public static final int TOKEN_REFRESH_MAX_RETRIES = 1;

    /**
     * Same show path that getImageUrl appends, but fixed to the base address instead of the
     * NetCenter image host.
     */
    public static final String PREVIEW_URL_PREFIX = "https://portal.campus.example/gate/static/api/v1/show/";
    public static final String DOWNLOAD_URL_PREFIX = "https://portal.campus.example/gate/static/api/v1/download";
}
