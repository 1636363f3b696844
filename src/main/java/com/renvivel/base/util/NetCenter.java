/*
 * init must run before api is used: it chooses the base URL, builds an OkHttp client with equal
 * connect, read and write timeouts, a 10 MiB disk cache under the app cache dir and the given
 * interceptor, then one Retrofit that every api call shares.
 */
package com.renvivel.base.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit set up once over OkHttp (with a disk cache), RxJava3 and Gson. The system property
 * "eduapp.baseUrl", when set, takes the place of the base URL the app passes.
 */
public class NetCenter {
    public static final String BASE_URL_PROPERTY = "eduapp.baseUrl";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private static Retrofit retrofit;
    private static String baseUrl;

    public static void init(String url, int timeoutSec, Interceptor interceptor, Context context) {
        String setting = System.getProperty(BASE_URL_PROPERTY);
        // An absent or empty property leaves the url passed by the caller in place.
        baseUrl = TextUtils.isEmpty(setting) ? url : setting;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutSec, TimeUnit.SECONDS)
                .readTimeout(timeoutSec, TimeUnit.SECONDS)
                .writeTimeout(timeoutSec, TimeUnit.SECONDS)
                .cache(new Cache(new File(context.getCacheDir(), "http"), CACHE_SIZE))
                .addInterceptor(interceptor)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Throws NullPointerException if init has not run yet, since retrofit is still null.
     */
    public static <T> T api(Class<T> service) {
        return retrofit.create(service);
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Images are served from the chosen base URL, including any override taken from the system
     * property.
     */
    public static String getImageHost() {
        return baseUrl;
    }
}
