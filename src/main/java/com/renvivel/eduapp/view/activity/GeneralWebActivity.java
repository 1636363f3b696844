/*
 * Shows a web page from a URL passed in the launching intent, inside a configured WebView with a
 * title bar whose left button steps back through page history and whose right button closes the
 * screen. init runs a risk gate, sets up the WebView, installs the page client, chrome client,
 * download listener and a JavaScript bridge named "tools", then loads the URL with any token
 * placeholder filled in. isOwnHost is the one host check used to route links, to grant
 * geolocation, camera and microphone, and to decide where the access token is appended. A loading
 * overlay follows page start, progress and finish, and two flags ensure only the page-loading path
 * can hide it. Teardown is in releaseWebViewResources, guarded so it runs once from onDestroy or
 * after renderer loss, and a static count of open screens decides when the process-wide JavaScript
 * timers are paused.
 */
package com.renvivel.eduapp.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.renvivel.base.event.MyEvent;
import com.renvivel.base.util.Logger;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.NetCenter;
import com.renvivel.base.util.PublicUtil;
import com.renvivel.base.util.Root;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.BuildConfig;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.config.EventConstant;
import com.renvivel.eduapp.databinding.ActivityWebviewBinding;
import com.renvivel.eduapp.model.UrlConvert;
import com.renvivel.eduapp.util.DownloadUtil;
import com.renvivel.eduapp.util.GlideEngine;
import com.renvivel.eduapp.util.TokenUtil;
import com.renvivel.eduapp.util.WebViewRiskGuardUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;
import com.luck.picture.lib.interfaces.OnRequestPermissionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.permissions.PermissionResultCallback;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeneralWebActivity extends BaseActivity<ActivityWebviewBinding> {
    private static final String AUTH_LOGIN_URL = "/auth2/login";
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Written by the picker callback and read by the bridge, whose methods run on a WebView
     * background thread, so a bulk replace and a read both hold the list's own monitor.
     */
    private final List<LocalMedia> chooseImage = Collections.synchronizedList(new ArrayList<>());
    private final GetUserNameInterface jsBridge = new GetUserNameInterface();
    /**
     * Set at the start of teardown, it blocks a second teardown and any JavaScript sent to a
     * destroyed WebView.
     */
    private boolean webViewReleased;
    /**
     * The overlay is showing; allowPageLoadingDismiss must also be true before dialogDismiss will
     * hide it.
     */
    private boolean pageLoadingVisible;
    private boolean allowPageLoadingDismiss;
    /**
     * Time of the latest onPageStarted; zero means no page has started, so the timing checks are
     * skipped.
     */
    private long pageLoadStartedAt;
    /**
     * Reset on each page start so a slow page is reported at most once.
     */
    private boolean pageLoadTimeoutReported;
    //本页打开的地址所在站点，与应用自己的站点一样可信
    private String startHost;
    //打开着的网页页面数：JS 定时器是全进程的，最后一个网页页面释放时才暂停
    private static int openWebScreens;

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    protected void init(Bundle savedInstanceState) {
        long startAt = System.currentTimeMillis();
        // Counted before the risk gate; resumeTimers is needed because an earlier screen's
        // teardown may have paused the timers for the whole process.
        openWebScreens++;
        binding.webview.resumeTimers();
        //安全闸门
        if (WebViewRiskGuardUtil.blockIfRisky(this)) return;

        // Reached only when the gate allows it; otherwise the WebView stays unconfigured and
        // nothing loads.
        Intent intent = getIntent();
        //加载的地址
        String url = intent.getStringExtra("URL");

        //标题栏
        setTitle(intent.getStringExtra("TITLE"), binding.header.title,
                binding.header.left, binding.header.statusBar, binding.header.right);

        //标题栏的右按钮
        Glide.with(act).load(R.drawable.close).fitCenter().dontAnimate()
                .override(60, 60).into(binding.header.right);


        WebSettings settings = binding.webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);// 设置支持缩放
        settings.setDisplayZoomControls(false);// 隐藏原生的缩放控件
        settings.setSupportZoom(true);// 设置此属性，可任意比例缩放。大视图模式
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setAllowContentAccess(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT); //根据cache-control决定是否从网络上取数据。(默认)
        settings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        settings.setDatabaseEnabled(true);// 开启 database storage API 功能
        // Inserts a marker before every "Android" in the default user agent, e.g. "Linux; Android
        // 13" becomes "Linux; campus_mobile Android 13", so the server can tell the request came
        // from this app.
        settings.setUserAgentString(settings.getUserAgentString().replace("Android", "campus_mobile Android"));
        //不允许混合模式：https 页面不加载 http 内容
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setLoadsImagesAutomatically(false); //页面加载完成后再开启图片加载
        // The page lays out at the width set by its viewport tag and is zoomed out to fit the
        // screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setGeolocationEnabled(true);

        binding.webview.setWebViewClient(new MyWebViewClient());
        binding.webview.setWebChromeClient(new MyChromeWebClient());

        // Pages reach the bridge as window.tools, for example tools.token().
        binding.webview.addJavascriptInterface(jsBridge, "tools");
        // Downloads the page starts go through downloadBySystem, which may rewrite the address
        // before fetching it.
        binding.webview.setDownloadListener((downloadUrl, userAgent, contentDisposition, mimeType, contentLength) -> downloadBySystem(downloadUrl, contentDisposition, mimeType));

        // A null or empty URL leaves nothing to show, so the user gets a toast and the screen
        // closes at once.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show(act, "暂无权限查看");
            rightClick();
        } else {
            // Recorded before the load so isOwnHost also trusts the starting site; it is null when
            // the URL has no host.
            startHost = Uri.parse(url).getHost();
            final String finalUrl = url.contains("${access_token}")
                    ? url.replace("${access_token}", TokenUtil.getTokenWithOutType(act))
                    : url;
            binding.webview.loadUrl(finalUrl);
        }

        //一秒内连续点击标题5次，提示当前页面地址
        binding.header.title.setOnClickListener(new View.OnClickListener() {
            private int clickCount = 0;
            private long firstClickTime = 0;
            private static final int CLICK_THRESHOLD = 5;
            private static final long TIME_WINDOW = 1000;

            @Override
            public void onClick(View view) {
                long currentTime = System.currentTimeMillis();
                // The window opens at the first click; clicks at 0, 200, 400, 600 and 800 ms reach
                // the threshold, while a click after 1000 ms restarts the count at 1.
                if (firstClickTime == 0 || (currentTime - firstClickTime > TIME_WINDOW)) {
                    firstClickTime = currentTime;
                    clickCount = 1;
                } else {
                    clickCount++;
                }

                if (clickCount == CLICK_THRESHOLD) {
                    String curUrl = binding.webview.getUrl();
                    ToastUtil.show(act, TextUtils.isEmpty(curUrl) ? "当前页面地址为空" : curUrl);
                    // Both counters reset after a toast, so the next toast needs another five
                    // quick clicks.
                    clickCount = 0;
                    firstClickTime = 0;
                }
            }
        });
        // Measures init from startAt and reports it to the crash reporter if it exceeded five
        // seconds.
        traceSlowPath("GeneralWebActivity.init", startAt);
    }

    @Override
    protected ActivityWebviewBinding setLayout() {
        return ActivityWebviewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers the location request made in onPermissionRequest, judged only by the first
        // result; an empty result counts as refusal.
        if (requestCode == EventConstant.REQUEST_LOCATION_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ToastUtil.show(this, "定位权限已授权");
            } else {
                ToastUtil.show(this, "您拒绝了定位权限，部分功能可能无法使用");
            }
        }
    }

    /**
     * Gives the page geolocation, camera and microphone access only for own hosts, and drives the
     * overlay, the title and the file chooser.
     */
    public class MyChromeWebClient extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            //仅应用自己的站点可定位，且不保留授权
            callback.invoke(origin, isOwnHost(Uri.parse(origin)), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress 100 means the page is done; values from 1 to 99 keep the overlay up and are
            // also the only point where the load timeout is checked.
            if (newProgress >= 100) {
                dismissPageLoading();
                return;
            }
            if (newProgress > 0) {
                showPageLoading();
                if (pageLoadStartedAt > 0 && !pageLoadTimeoutReported) {
                    long costMs = System.currentTimeMillis() - pageLoadStartedAt;
                    if (costMs > BuildConfig.WEBVIEW_LOAD_TIMEOUT_MS) {
                        pageLoadTimeoutReported = true;
                        // String.valueOf turns a null page URL into the text "null" instead of
                        // throwing.
                        String url = view == null ? "" : String.valueOf(view.getUrl());
                        Logger.e(TAG, "web load timeout, elapsedMs=" + costMs + ", progress=" + newProgress + ", url=" + url);
                        // Sent to the crash reporter as a non-fatal error; the flag set above
                        // stops repeats until the next page starts.
                        CrashReport.postCatchedException(new IllegalStateException("WebView load timeout, elapsedMs=" + costMs));
                    }
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            //含站点域名的标题不覆盖原标题
            if (!TextUtils.isEmpty(title) && !title.contains("campus.example")) {
                binding.header.title.setText(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
            // Held until the chooser returns, then answered in onActivityResultAboveL; returning
            // true tells the WebView the app will answer it. The page's chooser parameters are
            // ignored and images are always requested.
            mUploadCallbackAboveL = uploadMsg;
            openImageChooserActivity();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            //吐司提示，不再弹出默认对话框
            ToastUtil.show(act, message);
            // The page's script waits on the alert result, so it must be confirmed even though no
            // dialog is shown.
            result.confirm();
            return true;
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            //仅应用自己的站点可用相机、麦克风等
            if (isOwnHost(request.getOrigin())) {
                // Everything the page asked for is granted in one call.
                request.grant(request.getResources());
            } else {
                request.deny();
            }
            // Separately from the page's request and whatever its origin, the app's own fine
            // location permission is requested if missing, first with an explanation dialog when
            // the system says a rationale should be shown.
            if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
            } else {
                if (shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    new AlertDialog.Builder(act)
                            .setTitle("需要定位权限")
                            .setMessage("应用需要访问您的位置，以便正确获取当前位置。")
                            .setPositiveButton("确定", (dialog, which) -> requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, EventConstant.REQUEST_LOCATION_PERMISSION))
                            .setNegativeButton("取消", null)
                            .show();
                } else {
                    requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, EventConstant.REQUEST_LOCATION_PERMISSION);
                }
            }
        }
    }

    /**
     * JSBridge
     */
    private class GetUserNameInterface {
        /**
         * Minimum gap in milliseconds between two real token refreshes.
         */
        private static final long REFRESH_DEBOUNCE_MS = 3000;
        private long lastRefreshAt;

        @JavascriptInterface
        public String account() {
            return PublicUtil.getUserData(act, "ACCOUNT");
        }

        @JavascriptInterface
        public void notify(String msg) {
            ToastUtil.show(act, msg);
        }

        @JavascriptInterface
        public void close() {
            rightClick();
        }

        @JavascriptInterface
        public void back() {
            runOnUiThread(() -> leftClick());
        }

        @JavascriptInterface
        public void download(String url, String content, String mimeType) {
            //这里要处理 js传来的 blob:和 access_token的问题
            if (url.contains("blob:")) {
                url = url.replace("blob:", "");
            }

            //access_token 只带给应用自己的站点
            if (!url.contains("access_token") && isOwnHost(Uri.parse(url))) {
                url += url.contains("?")
                        ? "&access_token=" + TokenUtil.getTokenWithOutType(act)
                        : "?access_token=" + TokenUtil.getTokenWithOutType(act);
            }
            DownloadUtil.download(url, content, mimeType, act);
        }

        @JavascriptInterface
        public void scan() {
            // The scanner is told it was opened from the web; its result comes back as a
            // SCAN_FINISH event handled in onMainEvent.
            Intent intent = new Intent(act, ScanQrCodeActivity.class);
            intent.putExtra("from", "web");
            act.startActivity(intent);
        }

        @JavascriptInterface
        public void cleanReload(String url) {
            runOnUiThread(() -> {
                // The back list is cleared before the new page loads, so leftClick no longer steps
                // back into earlier pages.
                binding.webview.clearHistory();
                if (!TextUtils.isEmpty(url)) binding.webview.loadUrl(url);
            });
        }

        @JavascriptInterface
        public String token() {
            return TokenUtil.getAccessToken(act);
        }

        /**
         * Calls at 0, 1500 and 3200 ms refresh, return the cached token, then refresh again. The
         * time is stored before the attempt, so a failed refresh also starts the gap. An empty
         * string means the refresh failed or threw.
         */
        @JavascriptInterface
        public String refresh() {
            long now = System.currentTimeMillis();
            if (now - lastRefreshAt < REFRESH_DEBOUNCE_MS) {
                return TokenUtil.getAccessToken(act);
            }
            lastRefreshAt = now;
            try {
                if (TokenUtil.refreshToken(act)) {
                    return TokenUtil.getAccessToken(act);
                }
            } catch (Exception e) {
                Logger.d(TAG, "refresh: refresh error" + e.getMessage());
            }
            return "";
        }

        @JavascriptInterface
        public void startImage(int num) {
            // Cleared first, so chooseImage() returns an empty JSON array until the picker
            // delivers, and stays empty if the user cancels.
            chooseImage.clear();
            //是综合权限判定，有权则直接回调
            PictureSelector.create(act).openGallery(SelectMimeType.ofImage())
                    .setMaxSelectNum(num)
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setPermissionsInterceptListener(new OnPermissionsInterceptListener() {
                        @Override
                        public void requestPermission(Fragment fragment, String[] permissionArray, OnRequestPermissionListener call) {
                            // Already granted permissions go straight on; image-media requests are
                            // asked for directly, while camera and any other permission get an
                            // explanation dialog first, and its cancel button reports a refusal.
                            if (PermissionChecker.checkSelfPermission(fragment.requireContext(), permissionArray)) {
                                call.onCall(permissionArray, true);
                            } else {
                                if (Manifest.permission.READ_MEDIA_IMAGES.equals(permissionArray[0])) {
                                    PermissionChecker.getInstance().requestPermissions(fragment, permissionArray, new PermissionResultCallback() {
                                        @Override
                                        public void onGranted() {
                                            call.onCall(permissionArray, true);
                                        }

                                        @Override
                                        public void onDenied() {
                                            call.onCall(permissionArray, false);
                                        }
                                    });
                                    return;
                                }
                                String content;
                                String title;
                                if (Manifest.permission.CAMERA.equals(permissionArray[0])) {
                                    title = "相机权限请求";
                                    content = "我们需要使用相机权限以便实现拍照";
                                } else {
                                    title = "存储权限请求";
                                    content = "我们需要使用存储权限以便用户选择已有的照片上传";
                                }
                                new AlertDialog.Builder(fragment.getContext())
                                        .setTitle(title)
                                        .setMessage(content)
                                        .setPositiveButton("确定", (dialog, which) ->
                                                PermissionChecker.getInstance().requestPermissions(fragment, permissionArray, new PermissionResultCallback() {
                                                    @Override
                                                    public void onGranted() {
                                                        call.onCall(permissionArray, true);
                                                    }

                                                    @Override
                                                    public void onDenied() {
                                                        call.onCall(permissionArray, false);
                                                    }
                                                }))
                                        .setNegativeButton("取消", (dialog, which) -> call.onCall(permissionArray, false))
                                        .show();
                            }
                        }

                        @Override
                        public boolean hasPermissions(Fragment fragment, String[] permissionArray) {
                            return PermissionChecker.checkSelfPermission(fragment.requireContext(), permissionArray);
                        }
                    })
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            Logger.d(TAG, "choose image size:" + result.size());
                            // Clear and refill under one lock so chooseImage() never sees a
                            // half-replaced list.
                            synchronized (chooseImage) {
                                chooseImage.clear();
                                chooseImage.addAll(result);
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }

        //以 JSON 字符串返回，页面脚本才能读取
        @JavascriptInterface
        public String chooseImage() {
            // Serialising under the same monitor keeps a picker result arriving at the same moment
            // from interleaving with the read.
            synchronized (chooseImage) {
                return JSON.toJSONString(chooseImage);
            }
        }
    }

    /**
     * Times each page, shows and hides the overlay, routes links by scheme and host, and closes
     * the screen if the renderer dies.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Starts the timing used by onPageFinished and the timeout check in onProgressChanged.
            pageLoadStartedAt = System.currentTimeMillis();
            pageLoadTimeoutReported = false;
            Logger.d(TAG, "web load start, url=" + url);
            showPageLoading();
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Images are held back until the first page finishes, then stay on for every later
            // page because nothing turns them off again.
            if (!binding.webview.getSettings().getLoadsImagesAutomatically()) {
                binding.webview.getSettings().setLoadsImagesAutomatically(true);
            }
            if (pageLoadStartedAt > 0) {
                long costMs = System.currentTimeMillis() - pageLoadStartedAt;
                Logger.d(TAG, "web load finish, costMs=" + costMs + ", url=" + url);
            }
            dismissPageLoading();
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            final Uri uri = request.getUrl();
            String scheme = uri.getScheme();
            if (scheme == null) return false;
            switch (scheme) {
                case "tel":
                    // ACTION_DIAL opens the dialer with the number filled in and places no call.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, uri);// 跳转到拨号界面
                    try {
                        startActivity(dialIntent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.show(act, "尚未安装拨号应用");
                    }
                    return true;

                case "weixin":
                case "alipays":
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // resolveActivity finds whether any installed app handles these two schemes,
                    // so a toast replaces a failed launch.
                    ComponentName componentName = intent.resolveActivity(act.getPackageManager());
                    if (componentName != null) {
                        act.startActivity(intent);
                    } else {
                        ToastUtil.show(act, StrUtil.equals("weixin", scheme) ? "尚未安装微信" : "尚未安装支付宝");
                    }
                    return true;
                // Links of the intent scheme are refused with a toast.
                case "intent":
                    ToastUtil.show(act, "暂不支持此类跳转");
                    return true;

                //支付页需带 Referer；登录页需附带 access_token；站外链接交给浏览器打开，不带 JS 桥
                case "https":
                case "http":
                    // Requests to this payment host are reloaded with a fixed Referer header
                    // added.
                    if (StrUtil.equals(uri.getHost(), "wx.tenpay.com")) {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "https://card.campus.example");
                        view.loadUrl(request.getUrl().toString(), extraHeaders);
                        return true;
                    }
                    // Only an exact match of these two login addresses gets the token, so a
                    // trailing slash or an existing query string makes it load unchanged.
                    final String authLoginUrl = request.getUrl().toString();
                    if (authLoginUrl.equals("https://portal.campus.example/auth2/login") ||
                            authLoginUrl.equals("https://webvpn.campus.example/https/77726476706e69737468656265737421e3ed0f84372526557a1dc7af96/auth2/login")) {
                        view.loadUrl(authLoginUrl + "?access_token=" + TokenUtil.getTokenWithOutType(act));
                        return true;
                    }
                    // Other sites open in an external app instead of this WebView, so they never
                    // get the tools bridge; own-host links fall through and load here.
                    if (!isOwnHost(uri)) {
                        try {
                            act.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (ActivityNotFoundException e) {
                            ToastUtil.show(act, "尚未安装浏览器");
                        }
                        return true;
                    }
                    return false;

                // Any other scheme, such as data or about, loads in the WebView.
                default:
                    return false;
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload also fires for failed subresources, so an image that fails to load
            // also hides the overlay and is reported.
            super.onReceivedError(view, request, error);
            dismissPageLoading();
            Logger.d(TAG, "load url:" + request.getUrl() + " met error:" + error);
            CrashReport.postCatchedException(new IllegalStateException("WebView load error, url=" + request.getUrl()));
        }

        @TargetApi(Build.VERSION_CODES.O)
        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            Logger.e(TAG, "WebView render process gone, didCrash=" + (detail != null && detail.didCrash()));
            CrashReport.postCatchedException(new IllegalStateException("WebView renderer gone, didCrash=" + (detail != null && detail.didCrash())));
            releaseWebViewResources();
            ToastUtil.show(act, "页面异常，已关闭");
            finish();
            return true;
        }
    }

    /**
     * Asks any openable-content picker for one image; the result comes back through onResult.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startForResult(i);
    }

    @Override
    protected void onResult(ActivityResult result) {
        // 这里取出传回来的返回信息
        if (mUploadMessage != null || mUploadCallbackAboveL != null) {
            Uri uriResult = null;
            int resultCode = result.getResultCode();//拿到从选择页面传过来的resultCode
            Intent intent = result.getData();
            if (intent != null && resultCode == RESULT_OK) {
                uriResult = intent.getData();
            }
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(uriResult);
                mUploadMessage = null;
            }
        }
    }

    /**
     * Multiple picks arrive as ClipData, but when the intent also carries a data string, that
     * single URI is what gets delivered. A null result tells the page nothing was chosen, and
     * clearing the field lets a later chooser start fresh.
     */
    private void onActivityResultAboveL(int resultCode, Intent intent) {
        if (mUploadCallbackAboveL == null) return;
        Uri[] results = null;
        if (resultCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The overlay is hidden and the WebView released before super.onDestroy so no page
        // callback reaches a destroyed screen.
        dismissPageLoading();
        releaseWebViewResources();
        super.onDestroy();
    }

    //先请求服务端转换下载地址，转换结果为空的字段沿用原值
    private void downloadBySystem(String url, String contentDisposition, String mimeType) {
        // The server request runs on an I/O thread and its result is handled on the main thread; a
        // server reply of url only keeps the original disposition and MIME type.
        UrlConvert urlConvert = new UrlConvert(url, contentDisposition, mimeType);
        NetUtil.lobby(act).dlConvert(urlConvert).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver<Root<UrlConvert>>(TAG) {
                    @Override
                    public void onNextReal(Root<UrlConvert> root) {
                        UrlConvert data = root.getData();
                        if (data == null) {
                            DownloadUtil.download(url, contentDisposition, mimeType, act);
                        } else {
                            DownloadUtil.download(TextUtils.isEmpty(data.getUrl()) ? url : data.getUrl(),
                                    TextUtils.isEmpty(data.getContent()) ? contentDisposition : data.getContent(),
                                    TextUtils.isEmpty(data.getMimeType()) ? mimeType : data.getMimeType(), act);
                        }
                    }
                });
    }

    /**
     * Goes back one page while the WebView has history, otherwise finishes the screen.
     */
    @Override
    protected void leftClick() {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack();
        } else {
            finish();
        }
    }

    /**
     * Skips this class's history-aware leftClick and runs the base class's title-bar back action,
     * so the close button ignores page history.
     */
    @Override
    protected void rightClick() {
        super.leftClick();
    }

    @Override
    protected void onMainEvent(MyEvent myEvent) {
        if (myEvent.getBusId() != EventConstant.SCAN_FINISH) return;
        // Do not run JavaScript after activity is finished or WebView is released.
        if (isFinishing() || isDestroyed() || webViewReleased) return;

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("data", myEvent.getMsg());
        binding.webview.evaluateJavascript("window.onScanResult(" + jsonObject + ")", null);
    }

    /**
     * Order matters: listeners, bridge and clients are removed before the blank load so no
     * callback reaches the finishing screen, and the WebView leaves its parent before destroy,
     * which must come last.
     */
    private void releaseWebViewResources() {
        if (webViewReleased || binding == null) {
            return;
        }
        webViewReleased = true;

        chooseImage.clear();

        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }

        WebView webView = binding.webview;
        webView.setDownloadListener(null);
        webView.stopLoading();
        webView.onPause();
        // With two screens open, closing one leaves the count at 1 and the timers running; closing
        // the second reaches 0 and pauses them.
        if (--openWebScreens == 0) webView.pauseTimers();
        webView.removeJavascriptInterface("tools");
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        // Loading an empty page drops the current document before the history is cleared.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearHistory();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    //应用自己的站点：服务地址、校园与学校域名，以及本页打开的地址所在站点
    private boolean isOwnHost(Uri uri) {
        String host = uri.getHost();
        String base = NetCenter.getBaseUrl();
        return host != null && (host.equals("campus.example") || host.endsWith(".campus.example")
                || host.endsWith(".school.example") || host.equals(startHost)
                || base != null && host.equals(Uri.parse(base).getHost()));
    }

    /**
     * Logs the time since startAt and reports more than 5000 ms as a non-fatal error.
     */
    private void traceSlowPath(String tag, long startAt) {
        long costMs = System.currentTimeMillis() - startAt;
        Logger.d(TAG, tag + " costMs=" + costMs);
        if (costMs > 5000) {
            CrashReport.postCatchedException(new IllegalStateException(tag + " timeout, costMs=" + costMs));
        }
    }

    @Override
    protected void loading(String title) {
        if (pageLoadingVisible || !PublicUtil.isActivityAvailable(act) || isFinishing() || isDestroyed()) {
            return;
        }
        pageLoadingVisible = true;
        allowPageLoadingDismiss = false;
        binding.webLoadingText.setText(TextUtils.isEmpty(title) ? "加载中..." : title);
        binding.webLoadingOverlay.setVisibility(View.VISIBLE);
    }

    @Override
    protected void dialogDismiss() {
        if (pageLoadingVisible && !allowPageLoadingDismiss) {
            return;
        }
        binding.webLoadingOverlay.setVisibility(View.GONE);
        pageLoadingVisible = false;
    }

    /**
     * Does nothing while the overlay is already up or the screen is finishing, so repeated
     * progress events cost nothing.
     */
    private void showPageLoading() {
        if (!pageLoadingVisible && act != null && !act.isFinishing() && !act.isDestroyed()) {
            loading("加载中...");
        }
    }

    /**
     * Sets the flag before calling dialogDismiss so the page-loading overlay is allowed to close.
     */
    private void dismissPageLoading() {
        allowPageLoadingDismiss = true;
        dialogDismiss();
    }
}
