/*
 * Runs the login screen, which offers two login modes: account and password, or phone number and
 * SMS code. Each mode is a fragment in a pager driven by a tab bar. A login tap first checks that
 * the current tab's fields are filled. It then makes sure the user agreed to the policy text,
 * either through the checkbox-like text view or a confirmation popup. Next it posts credentials
 * with a Basic auth header. A returned token is stored before the user profile is fetched. The
 * profile decides whether the next screen is phone binding, first-login setup or the main screen.
 */
package com.renvivel.eduapp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.hutool.core.codec.Base64Encoder;
import cn.hutool.crypto.SmUtil;
import cn.hutool.crypto.symmetric.SymmetricCrypto;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvivel.base.data.RootStatus;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.PublicUtil;
import com.renvivel.base.util.Root;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.adapter.MyPagerAdapter;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.databinding.ActivityLoginBinding;
import com.renvivel.eduapp.model.TokenModel;
import com.renvivel.eduapp.model.UserInfoModel;
import com.renvivel.eduapp.util.TabLayoutUtil;
import com.renvivel.eduapp.util.TokenUtil;
import com.renvivel.eduapp.view.fragment.PasswordLoginFragment;
import com.renvivel.eduapp.view.fragment.SmsCodeLoginFragment;
import com.google.android.material.tabs.TabLayout;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> {
    /**
     * Holds the password fragment at index 0 and the SMS fragment at index 1; the validation,
     * submit and routing code all cast adapter.getItem by that order.
     */
    private MyPagerAdapter adapter;
    /**
     * Set only by the popup's confirm button and kept for the life of this activity instance, so
     * later logins skip the popup even if the box is unticked again.
     */
    private boolean policyConfirmedThisSession;
    /**
     * Keeps the last popup created so a second tap while it is visible does not stack another one.
     */
    private PopupWindow policyPopupWindow;

    @Override
    protected void init(Bundle savedInstanceState) {
        // A caller can pass a "message" extra, for example a reason for being sent back here, and
        // it is shown once as a toast.
        String message = getIntent().getStringExtra("message");
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(act, message);
        }
        // throttleFirst lets through only the first tap in each one-second window, so quick double
        // taps start a single login request.
        eventSub = RxView.clicks(binding.loginBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> doLogin());
        eventSub = RxView.clicks(binding.forgetPwd).subscribe(unit -> startActivity(new Intent(act, ForgetPwdActivity.class)));
        // The text view's selected state serves as the agreement checkbox that doLogin reads.
        binding.policyText.setOnClickListener(v -> binding.policyText.setSelected(!binding.policyText.isSelected()));

        SpannableStringBuilder spannableString = new SpannableStringBuilder("我已阅读并同意《用户协议》和《隐私政策》");
        bindPolicyText(binding.policyText, spannableString);

        adapter = new MyPagerAdapter(act);
        adapter.addFragment(PasswordLoginFragment.newInstance());
        adapter.addFragment(SmsCodeLoginFragment.newInstance());
        binding.loginPager.setAdapter(adapter);
        // Keeps both pages created while the other is shown, so fields typed on one tab survive a
        // switch to the other.
        binding.loginPager.setOffscreenPageLimit(adapter.getItemCount());
        // Swiping is disabled so the page can change only through the tabs, which keeps the
        // selected tab position equal to the visible fragment's index.
        binding.loginPager.setUserInputEnabled(false);
        binding.loginTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                binding.loginPager.setCurrentItem(position);
                TabLayoutUtil.hideTooltips(binding.loginTab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Also runs once at start-up, because the listener only fires on later selections.
        TabLayoutUtil.hideTooltips(binding.loginTab);
        binding.loginTab.setSelectedTabIndicator(0);
    }

    private void doLogin() {
        // Input is checked before the policy step, so the popup appears only when the visible form
        // is complete.
        if (!isLoginInputValid()) {
            return;
        }

        // Ask for agreement in a popup unless the checkbox is ticked or it was already confirmed in this screen session.
        if (!binding.policyText.isSelected() && !policyConfirmedThisSession) {
            showPolicyConfirmPopup();
            return;
        }

        // Reflect an in-session confirmation on the checkbox before continuing.
        if (!binding.policyText.isSelected() && policyConfirmedThisSession) {
            binding.policyText.setSelected(true);
        }
        continueLogin();
    }

    private boolean isLoginInputValid() {
        // Tab 0 means password login, and any other position is treated as SMS login.
        int tabPosition = binding.loginTab.getSelectedTabPosition();
        if (tabPosition == 0) {
            PasswordLoginFragment fragment = (PasswordLoginFragment) adapter.getItem(tabPosition);
            String phone = fragment.getAccount();
            String pwd = fragment.getPassword();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show(act, "请输入账号");
                return false;
            }
            if (TextUtils.isEmpty(pwd)) {
                ToastUtil.show(act, "请输入密码");
                return false;
            }
            return true;
        }

        SmsCodeLoginFragment fragment = (SmsCodeLoginFragment) adapter.getItem(tabPosition);
        String phone = fragment.getPhone();
        String code = fragment.getCode();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(act, "请输入手机号");
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(act, "请输入验证码");
            return false;
        }
        return true;
    }

    private void continueLogin() {
        // Reads the fields again rather than reusing the validation results, because the popup
        // path calls this later without going through isLoginInputValid.
        int tabPosition = binding.loginTab.getSelectedTabPosition();
        if (tabPosition == 0) {
            PasswordLoginFragment fragment = (PasswordLoginFragment) adapter.getItem(tabPosition);
            String account = fragment.getAccount();
            String pwd = fragment.getPassword();
            doPassLogin(account, pwd);
        } else {
            SmsCodeLoginFragment fragment = (SmsCodeLoginFragment) adapter.getItem(tabPosition);
            String phone = fragment.getPhone();
            String code = fragment.getCode();
            doPhoneLogin(phone, code);
        }
    }

    private void showPolicyConfirmPopup() {
        // Returns without doing anything when the popup is already up.
        if (null != policyPopupWindow && policyPopupWindow.isShowing()) {
            return;
        }

        View contentView = LayoutInflater.from(act).inflate(R.layout.popup_login_policy_confirm, null, false);
        TextView messageText = contentView.findViewById(R.id.popup_message);
        TextView cancelText = contentView.findViewById(R.id.popup_cancel);
        TextView confirmText = contentView.findViewById(R.id.popup_confirm);

        SpannableStringBuilder spannable = new SpannableStringBuilder("为了保障您的账号安全和服务体验，请您完整阅读并充分理解《用户协议》和《隐私政策》的全部内容。点击“同意并登录”即表示您已阅读并同意上述协议。");
        bindPolicyText(messageText, spannable);
        messageText.setGravity(Gravity.START);

        // The final true makes the popup focusable, so it takes touches and the back key while
        // shown.
        policyPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        policyPopupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        policyPopupWindow.setOutsideTouchable(true);
        policyPopupWindow.setFocusable(true);
        // Every way of closing the popup (cancel, confirm, outside tap, back) passes through this
        // listener, so the 0.6 dimming set below is always undone.
        policyPopupWindow.setOnDismissListener(() -> backgroundAlpha(1f));

        cancelText.setOnClickListener(v -> policyPopupWindow.dismiss());
        // Confirming records the agreement, ticks the box and goes straight to continueLogin,
        // because doLogin already validated the input before opening this popup.
        confirmText.setOnClickListener(v -> {
            policyConfirmedThisSession = true;
            binding.policyText.setSelected(true);
            policyPopupWindow.dismiss();
            continueLogin();
        });

        backgroundAlpha(0.6f);
        policyPopupWindow.showAtLocation(binding.getRoot(), Gravity.CENTER, 0, 0);
    }

    /**
     * A clickable span that opens PrivacyProtocolActivity, passing its type ("protocol" or
     * "privacy") as the "type" extra.
     */
    private class TextPrivacyClick extends ClickableSpan {
        private final String type;

        public TextPrivacyClick(String type) {
            this.type = type;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the link text blue with no underline, overriding the default link look set by
            // super.
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(act, PrivacyProtocolActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
        }
    }

    /**
     * Finds only the first occurrence of each bracketed title and makes it clickable. For
     * "我已阅读并同意《用户协议》和《隐私政策》", 《用户协议》 spans 7 to 13 and 《隐私政策》 spans 14 to 20. A title missing from
     * the text simply gets no span.
     */
    private void bindPolicyText(TextView textView, SpannableStringBuilder spannable) {
        int protocolStart = spannable.toString().indexOf("《用户协议》");
        int protocolEnd = protocolStart >= 0 ? protocolStart + "《用户协议》".length() : -1;
        int privacyStart = spannable.toString().indexOf("《隐私政策》");
        int privacyEnd = privacyStart >= 0 ? privacyStart + "《隐私政策》".length() : -1;
        if (protocolStart >= 0 && protocolEnd > protocolStart) {
            spannable.setSpan(new TextPrivacyClick("protocol"), protocolStart, protocolEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (privacyStart >= 0 && privacyEnd > privacyStart) {
            spannable.setSpan(new TextPrivacyClick("privacy"), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // LinkMovementMethod is required for ClickableSpan taps to be delivered at all.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A link's click starts an activity, which cancels the text view's pending click, so
        // tapping a link inside policyText does not toggle the checkbox state.
        textView.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
        textView.setText(spannable);
    }

    /**
     * Changes the alpha of the whole activity window; callers use 0.6 to dim behind the popup and
     * 1 to restore it.
     */
    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    private void doPhoneLogin(String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(act, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(act, "请输入验证码");
            return;
        }

        loading("登录中...", false);
        String key = "YOUR_CLIENT_ID:YOUR_CLIENT_SECRET";
        // Builds an HTTP Basic credential, "Basic " followed by the Base64 of "id:secret", for the
        // token endpoint; "mobile" below selects the SMS-code grant.
        String auth = "Basic " + Base64Encoder.encode(key.getBytes(StandardCharsets.UTF_8));
        // The request runs on the IO scheduler and the result comes back on the main thread, where
        // afterLogin touches views and storage.
        NetUtil.api(act).loginMobile(auth, "mobile", phone, code, "10709", "user")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Object>(TAG) {
                    @Override
                    public void onNextReal(Object response) {
                        afterLogin(response);
                    }
                });
    }

    private void doPassLogin(String account, String pwd) {
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(act, "请输入账号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show(act, "请输入密码");
            return;
        }
        loading("登录中...", false);

        // Account and password are sent SM4-encrypted
        SymmetricCrypto symmetricCrypto = SmUtil.sm4("YOUR_SM4_KEY_16B".getBytes());
        String key = "YOUR_CLIENT_ID:YOUR_CLIENT_SECRET";
        String auth = "Basic " + Base64Encoder.encode(key.getBytes(StandardCharsets.UTF_8));
        // Uses the same Basic header as the SMS path with the "password" grant. encryptBase64
        // turns each encrypted field into Base64 text so it can travel as a string parameter.
        NetUtil.api(act).login(auth, "password", symmetricCrypto.encryptBase64(account), symmetricCrypto.encryptBase64(pwd), "10709", "user")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Object>(TAG) {
                    @Override
                    public void onNextReal(Object response) {
                        afterLogin(response);
                    }
                });
    }

    @Override
    protected ActivityLoginBinding setLayout() {
        return ActivityLoginBinding.inflate(getLayoutInflater());
    }

    /**
     * Closes the loading dialog first on both branches. It then re-serializes the untyped response
     * and treats any JSON containing "access_token" as a token, so error bodies are parsed as Root
     * and only their message is shown.
     */
    private void afterLogin(Object response) {
        dialogDismiss();
        String json = JSON.toJSONString(response);
        if (json.contains("access_token")) {
            TokenModel tokenModel = JSON.parseObject(json, TokenModel.class);
            // The user id and token are saved before loadUserInfo runs, so the profile request can
            // find the stored token.
            PublicUtil.saveUserData(act, "USER_ID", tokenModel.getUserId());
            TokenUtil.saveTokenInfo(tokenModel, act);
            loadUserInfo();
        } else {
            Root<Object> root = JSON.parseObject(json, new TypeReference<Root<Object>>() {
            });
            ToastUtil.show(act, root.getMessage());
        }
    }

    private void loadUserInfo() {
        loading("请求中...");
        NetUtil.api(act).userInfo()
                .subscribeOn(Schedulers.io())
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Root<UserInfoModel>>("MainActivity") {
                    @Override
                    public void onNextReal(Root<UserInfoModel> root) {
                        dialogDismiss();
                        // Only the success error code leads to saving the profile and moving on;
                        // any other code just shows the server message and keeps this screen open.
                        if (root.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            UserInfoModel model = root.getData();
                            PublicUtil.saveUserData(act, "ACCOUNT", model.getAccount());
                            PublicUtil.saveUserData(act, "PHONE", model.getPhone());
                            PublicUtil.saveUserData(act, "USER_INFO", JSON.toJSONString(model));
                            PublicUtil.saveUserData(act, "USER_TYPE", model.getType());

                            Intent intent;
                            // Routes by two flags. With no phone and no reset it opens
                            // UpdatePhoneActivity with "1/1". With reset and a phone it opens
                            // FirstLoginActivity with step 1. With reset and no phone it opens
                            // FirstLoginActivity with step 2. With a phone and no reset it goes
                            // straight to MainActivity.
                            if (model.isReset() || TextUtils.isEmpty(model.getPhone())) {
                                int step = 1;
                                if (model.isReset() && TextUtils.isEmpty(model.getPhone())) {
                                    step = 2;
                                }
                                if (TextUtils.isEmpty(model.getPhone()) && !model.isReset()) {
                                    intent = new Intent(act, UpdatePhoneActivity.class);
                                    intent.putExtra("STEP", "1/1");
                                } else {
                                    intent = new Intent(act, FirstLoginActivity.class);
                                    // The typed password is forwarded as OLD_PWD only when the
                                    // password tab is active; SMS logins have none to pass.
                                    if (binding.loginTab.getSelectedTabPosition() == 0) {
                                        intent.putExtra("OLD_PWD", ((PasswordLoginFragment) adapter.getItem(0)).getPassword());
                                    }
                                    intent.putExtra("STEP", step);
                                }
                            } else {
                                intent = new Intent(act, MainActivity.class);
                            }
                            startActivity(intent);
                            // Finishing removes the login screen from the back stack, so back from
                            // the next screen does not return here.
                            finish();
                        } else {
                            ToastUtil.show(act, root.getMessage());
                        }
                    }
                });
    }

}
