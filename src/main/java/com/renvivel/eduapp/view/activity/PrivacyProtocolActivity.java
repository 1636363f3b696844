/*
 * Shows the user agreement or the privacy policy in a WebView, picked by the "type" extra. The
 * WebView is released once when the screen is destroyed. Loading is skipped when
 * WebViewRiskGuardUtil blocks the screen.
 */
package com.renvivel.eduapp.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.databinding.ActivityProvacyBinding;
import com.renvivel.eduapp.util.WebViewRiskGuardUtil;

/**
 * 隐私政策页面
 */
public class PrivacyProtocolActivity extends BaseActivity<ActivityProvacyBinding> {
    /**
     * Makes releaseWebViewResources run at most once, since a destroyed WebView must not be
     * touched again.
     */
    private boolean webViewReleased;

    @Override
    protected void init(Bundle savedInstanceState) {
        if (WebViewRiskGuardUtil.blockIfRisky(this)) {
            return;
        }
        //JS 定时器是全进程的，此前关闭的网页页面可能已将其暂停
        binding.webview.resumeTimers();
        //获取页面加载类型
        String type = getIntent().getStringExtra("type");
        // A missing or empty type falls back to the agreement. Any other value matches no case, so
        // no title is set and no page loads.
        type = TextUtils.isEmpty(type) ? "protocol" : type;
        switch (type) {
            //协议
            case "protocol":
                setTitle("用户协议", binding.header.title, binding.header.left, binding.header.statusBar,binding.header.rightText);
                binding.webview.loadUrl("https://portal.school.example/app/protocol.html");
                break;
            case "privacy":
                setTitle("隐私政策", binding.header.title, binding.header.left, binding.header.statusBar,binding.header.rightText);
                binding.webview.loadUrl("https://portal.school.example/app/privacy.html");
                break;
        }

    }

    @Override
    protected ActivityProvacyBinding setLayout() {
        return ActivityProvacyBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onDestroy() {
        releaseWebViewResources();
        super.onDestroy();
    }

    private void releaseWebViewResources() {
        // The binding check covers a destroy that happens before the layout exists.
        if (webViewReleased || binding == null) {
            return;
        }
        webViewReleased = true;
        binding.webview.stopLoading();
        binding.webview.onPause();
        // pauseTimers is process-wide, which is why init calls resumeTimers before loading.
        binding.webview.pauseTimers();
        binding.webview.setWebChromeClient(null);
        binding.webview.setWebViewClient(null);
        // Loading blank content and clearing history drops the shown page before the view is torn
        // down.
        binding.webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        binding.webview.clearHistory();
        // The view is removed from its parent before destroy, so the view tree no longer holds a
        // destroyed WebView.
        if (binding.webview.getParent() instanceof ViewGroup) {
            ((ViewGroup) binding.webview.getParent()).removeView(binding.webview);
        }
        binding.webview.destroy();
    }
}
