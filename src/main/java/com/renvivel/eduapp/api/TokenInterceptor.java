/*
 * Adds a request id, headers and token recovery to each OkHttp call. The id comes from the caller
 * or from ensureRequestId. URLs not matched by WhiteUrlUtl get the WebView user agent, a cache
 * header and the stored token. A 401 is retried with a newer or refreshed token under one lock
 * shared by all instances; if neither works, RE_LOGIN is posted and a local 401 is returned. Every
 * network call goes through safeProceed, which turns failures into local 503 responses.
 */
package com.renvivel.eduapp.api;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.renvivel.base.event.MyEvent;
import com.renvivel.base.event.RxBus;
import com.renvivel.base.util.Logger;
import com.renvivel.eduapp.config.EventConstant;
import com.renvivel.eduapp.util.TokenUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class TokenInterceptor implements Interceptor {
    private static final String TAG = "TokenInterceptor";
    private static final String REQUEST_ID_HEADER = "X-Request-Id";
    /**
     * Needed for the WebView user agent and for every TokenUtil read and refresh.
     */
    private final Context ctx;
    /**
     * Static, so token refreshes are serialized across every instance, not just this one.
     */
    private static final Object LOCK_OBJ = new Object();
    /**
     * Shared counter; incrementAndGet gives 1 first and keeps ids made in the same millisecond
     * distinct across threads.
     */
    private static final AtomicLong REQUEST_SEQ = new AtomicLong(0L);

    public TokenInterceptor(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        long startTime = System.currentTimeMillis();
        Request initialRequest = chain.request();
        String requestId = ensureRequestId(initialRequest.header(REQUEST_ID_HEADER));
        // header() replaces rather than appends, so a caller's id is kept and sent only once.
        Request request = initialRequest.newBuilder()
                .header(REQUEST_ID_HEADER, requestId)
                .build();
        String urlString = request.url().toString();
        Logger.d(TAG, "request start, id=" + requestId + ", method=" + request.method() + ", url=" + urlString);
        // White-listed URLs get only the request id: no auth headers and no 401 handling.
        if (!WhiteUrlUtl.isWhiteUrl(urlString)) {
            // Authorization carries TokenUtil's value as is; no scheme prefix is added here.
            Request newRequest = request.newBuilder()
                    .removeHeader("User-Agent")
                    .header("User-Agent", WebSettings.getDefaultUserAgent(ctx))
                    .header("Cache-Control", "public,max-age=60")
                    .header("Authorization", TokenUtil.getAccessToken(ctx))
                    .build();
            Response response = safeProceed(chain, newRequest, requestId);
            Logger.d(TAG, "request end, id=" + requestId + ", code=" + response.code() + ", elapsedMs=" + (System.currentTimeMillis() - startTime));
            if (response.code() == 401) {
                // Closed first so its body and connection are released before any retry.
                response.close();
                Logger.d(TAG, "request unauthorized, id=" + requestId + ", url=" + urlString);
                // Compared with the stored token to see whether another thread refreshed it while
                // this one waited for the lock.
                String oldToken = newRequest.header("Authorization");
                synchronized (LOCK_OBJ) {
                    String latestToken = TokenUtil.getAccessToken(ctx);
                    // Example: two calls fail with token A; the first refreshes to B, the second
                    // then sees B is not A and retries with B without refreshing again.
                    if (!TextUtils.equals(oldToken, latestToken)) {
                        Request retryRequest = newRequest.newBuilder()
                                .header("Authorization", latestToken)
                                .build();
                        return safeProceed(chain, retryRequest, requestId);
                    }
                    // Retries are returned as they come, so a second 401 is not refreshed again.
                    if (TokenUtil.refreshToken(ctx)) {
                        Headers newHeaders = newRequest.headers().newBuilder()
                                .set("Authorization", TokenUtil.getAccessToken(ctx))
                                .build();
                        Request retryRequest = newRequest.newBuilder()
                                .headers(newHeaders)
                                .build();
                        return safeProceed(chain, retryRequest, requestId);
                    }
                }
                // Reached when the token was unchanged and the refresh failed; the caller gets a
                // local 401 instead of the server's closed one.
                RxBus.getDefault().post(new MyEvent(EventConstant.RE_LOGIN));
                return unAuth(newRequest, requestId);
            }
            return response;
        } else {
            return safeProceed(chain, request, requestId);
        }
    }

    /**
     * Never throws. An IOException is retried once for GET, HEAD and OPTIONS (2 attempts) but not
     * for other methods (1 attempt), and the last failure becomes a 503. An
     * IllegalArgumentException returns a 503 at once.
     */
    private Response safeProceed(Chain chain, Request request, String requestId) {
        boolean idempotent = isIdempotentMethod(request.method());
        int maxAttempts = idempotent ? 2 : 1;
        IOException lastNetworkException = null;
        for (int attempt = 1; attempt <= maxAttempts; attempt++) {
            long startTime = System.currentTimeMillis();
            try {
                Response response = chain.proceed(request);
                long elapsed = System.currentTimeMillis() - startTime;
                Logger.d(TAG, "request proceed success, id=" + requestId + ", attempt=" + attempt + ", code=" + response.code() + ", elapsedMs=" + elapsed);
                return response;
            } catch (IOException e) {
                long elapsed = System.currentTimeMillis() - startTime;
                lastNetworkException = e;
                Logger.e(TAG, "request proceed failed, id=" + requestId + ", attempt=" + attempt + ", elapsedMs=" + elapsed + ", message=" + e.getMessage());
            } catch (IllegalArgumentException e) {
                Logger.e(TAG, "request illegal argument, id=" + requestId + ", message=" + e.getMessage());
                CrashReport.postCatchedException(e);
                return networkError(request, e.getMessage(), requestId);
            }
        }
        // Non-null here, since leaving the loop means every attempt threw an IOException.
        CrashReport.postCatchedException(lastNetworkException);
        return networkError(request, lastNetworkException.getMessage(), requestId);
    }

    private boolean isIdempotentMethod(String method) {
        return "GET".equalsIgnoreCase(method) || "HEAD".equalsIgnoreCase(method) || "OPTIONS".equalsIgnoreCase(method);
    }

    /**
     * Builds a 401 locally with a JSON body of errorCode 1 and a re-login message; no network is
     * used.
     */
    private Response unAuth(Request request, String requestId) {
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(401)
                .message("Unauthorized")
                .header(REQUEST_ID_HEADER, requestId)
                .body(ResponseBody.create("{\"errorCode\":\"1\",\"message\":\"令牌失效,请重新登录\"}",
                        MediaType.parse("application/json")))
                .build();
    }

    private Response networkError(Request request, String message, String requestId) {
        // Double quotes become single quotes so the text does not end the JSON string early, e.g.
        // say "hi" becomes say 'hi'; a null or empty message uses the fallback text.
        String safeMessage = TextUtils.isEmpty(message) ? "网络异常" : message.replace("\"", "'");
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(503)
                .message("Network Error")
                .header(REQUEST_ID_HEADER, requestId)
                .body(ResponseBody.create("{\"errorCode\":\"503\",\"message\":\"" + safeMessage + "\"}",
                        MediaType.parse("application/json")))
                .build();
    }

    /**
     * Keeps a non-empty incoming id, else builds edu-<millis>-<sequence>; Locale.US keeps the
     * digits ASCII under any device locale.
     */
    private String ensureRequestId(String headerRequestId) {
        if (!TextUtils.isEmpty(headerRequestId)) {
            return headerRequestId;
        }
        return String.format(Locale.US, "edu-%d-%d", System.currentTimeMillis(), REQUEST_SEQ.incrementAndGet());
    }

}
