package com.renvivel.base.event;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvivel.base.util.Logger;
import com.renvivel.base.util.Root;
import com.google.gson.JsonParseException;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Objects;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Error event whose message is built from the throwable's type; HTTP errors use the server's error
 * body.
 */
public class ExceptionEvent extends MyEvent {
    public static final String TAG = ExceptionEvent.class.getName();
    private static final int BAD_REQUEST = 400;
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;

    private static final int GATEWAY_TIMEOUT = 504;
    private static final int SERVICE_UNAVAILABLE = 503;

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    private Throwable throwable;

    private final String methodName;

    private boolean reported;

    public ExceptionEvent(int type, Throwable throwable, String methodName) {
        super(type, "");
        this.throwable = throwable;
        this.methodName = methodName;
    }

    /**
     * Only the first call logs, reports and returns the message; every screen on the bus calls
     * this, and later calls return null, so one error is reported and shown once.
     */
    @Override
    public String getMsg() {
        if (reported) {
            return null;
        }
        reported = true;
        Logger.e("ExceptionEvent", methodName + ": Exception=====>", throwable);
        CrashReport.postCatchedException(throwable);
        String msg;
        if (throwable instanceof HttpException) {
            String errorMsg;
            try {
                //得到服务端返回的错误消息errorBody
                errorMsg = Objects.requireNonNull(Objects.requireNonNull(((HttpException) throwable).response())
                        .errorBody()).string();
                // The error body is parsed as JSON into Root<String>, and its message field
                // becomes the shown text; a body that is not JSON or is empty (parsed to null)
                // falls to the network error below.
                Root<String> root = JSON.parseObject(errorMsg, new TypeReference<Root<String>>() {
                });
                msg = root.getMessage();
            } catch (IOException | RuntimeException e) {
                Logger.e(TAG, "getMsg: parse object fail", e);
                msg = "网络错误";
            }
        } else if ((throwable instanceof JsonParseException) || (throwable instanceof JSONException)) {
            msg = "解析错误";//均视为解析错误

        } else if (throwable instanceof ConnectException) {
            msg = "连接失败";  //均视为网络错误

        } else if (throwable instanceof SSLHandshakeException) {
            msg = "证书验证失败";//  ssl error

        } else if (throwable instanceof UnknownHostException) {
            msg = "网络异常";

        } else if (throwable instanceof SocketTimeoutException) {
            msg = "网络超时,请检查您的网络";

        } else {
            // Other throwables use their own message, which can be null; a null throwable throws
            // here.
            msg = throwable.getMessage();
        }

        return msg;

    }
}
