/*
 * Main screen shown after login; without a stored login it opens the login page and closes itself
 * instead. Otherwise it builds a bottom-tab pager of fragments, where the address-book tab is
 * added only for the "STAFF" user type. It then sets up push, the crash-report user, the
 * notification permission and upgrade checks. Bus events switch pages, confirm logout or force a
 * re-login, and dialogPositive tells the two dialogs apart by the view's id. It also logs startup
 * time, measured from init, and tab-switch time, measured from tab selection to page selection,
 * and reports one slow start.
 */
package com.renvivel.eduapp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.renvivel.base.event.MyEvent;
import com.renvivel.base.util.Logger;
import com.renvivel.base.util.PublicUtil;
import com.renvivel.base.util.StatusBarUtil;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.BuildConfig;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.adapter.MyPagerAdapter;
import com.renvivel.eduapp.config.EventConstant;
import com.renvivel.eduapp.databinding.ActivityMainBinding;
import com.renvivel.eduapp.model.UserInfoModel;
import com.renvivel.eduapp.util.NotifyManagerUtils;
import com.renvivel.eduapp.util.TokenUtil;
import com.renvivel.eduapp.util.UpgradeUtil;
import com.renvivel.eduapp.view.fragment.AddressFragment;
import com.renvivel.eduapp.view.fragment.LobbyFragment;
import com.renvivel.eduapp.view.fragment.MainFragment;
import com.renvivel.eduapp.view.fragment.PersonalFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Objects;

/**
 * 主页
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {

    /**
     * Parallel to IMAGES by index; index 2 is used only when the staff tab is added, so tab
     * positions do not always equal these indexes.
     */
    private static final String[] TITLES = new String[]{"首页", "服务大厅", "通讯录", "个人中心"};
    private static final int[] IMAGES = new int[]{R.drawable.nav_main_page, R.drawable.nav_lobby_page,
            R.drawable.nav_address_page, R.drawable.nav_personal_page};

    /**
     * Set by the first leftClick and cleared 2000 ms later; a second press inside that window
     * finishes the activity.
     */
    private boolean isExitPending = false;
    /**
     * Makes initPush idempotent, since it runs from initThirdComponent and again after the
     * permission result.
     */
    private boolean pushInitialized = false;
    /**
     * Becomes true only when a timeout exception is posted, after which traceStartupIfSlow stays
     * silent.
     */
    private boolean startupTraceReported = false;
    /**
     * Zero means not started, and traceStartupIfSlow then skips.
     */
    private long initStartedAt = 0L;
    /**
     * Zero means no switch is being timed; set on tab select or reselect, then consumed and reset
     * by traceTabSwitch.
     */
    private long tabSwitchStartedAt = 0L;

    /**
     * Matched in onRequestPermissionsResult to know the notification request has been answered.
     */
    private static final int REQUEST_POST_NOTIFICATIONS = 100;
    private static final String[] NOTICE_PERMISSION = {Manifest.permission.POST_NOTIFICATIONS};

    /**
     * 对象初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // Taken before the login check, so both trace stages measure from the same start.
        initStartedAt = System.currentTimeMillis();
        if (!TokenUtil.isLogin(act)) {
            // State 1 opens login without clearing the token or adding a message, and the return
            // skips building any UI.
            goLoginPage(1);
            return;
        }
        view();
        // UpgradeUtil.init runs here synchronously, so it completes before the 800 ms delayed
        // checkUpgrade posted in initView fires.
        initThirdComponent();
        // Second trace stage; it logs again unless initView already posted a timeout.
        traceStartupIfSlow("MainActivity.init");
    }

    private void bindCrashUser() {
        String id = PublicUtil.getUserData(this, "USER_ID");
        // With no stored id the crash user is left unbound.
        if (!TextUtils.isEmpty(id)) {
            CrashReport.setUserId(this, id);
        }
    }

    private void initThirdComponent() {
        bindCrashUser();
        initPush();
        requestNotificationPermissionIfNeeded();
        String unionId = PublicUtil.getUserData(act, "USER_ID");
        String type = PublicUtil.getUserData(act, "USER_TYPE");
        // Hyphens are removed for the push alias, e.g. "ab-12-cd" becomes "ab12cd"; a missing id
        // gives "", which skips setAlias but still reaches UpgradeUtil.init.
        String alias = TextUtils.isEmpty(unionId) ? "" : unionId.replace("-", "");
        if (!TextUtils.isEmpty(alias)) {
            JPushInterface.setAlias(act, 1, alias);
        }
        UpgradeUtil.init(alias, type, act);
    }

    private void initPush() {
        if (pushInitialized) {
            return;
        }
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        pushInitialized = true;
    }

    private void requestNotificationPermissionIfNeeded() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices request
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The answer arrives in onRequestPermissionsResult under REQUEST_POST_NOTIFICATIONS.
        requestPermissions(NOTICE_PERMISSION, REQUEST_POST_NOTIFICATIONS);
    }

    /**
     * State 0 means the session is invalid: it adds the message extra and logs out first; any
     * other value only opens login. finish drops this screen from the back stack.
     */
    private void goLoginPage(int state) {
        Intent intent = new Intent(act, LoginActivity.class);
        if (state == 0) {
            intent.putExtra("message", "登录信息失效，请重新登录");
            TokenUtil.logOut(act);
        }
        startActivity(intent);
        finish();
    }

    /**
     * @return 界面绑定对象
     */
    @Override
    protected ActivityMainBinding setLayout() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    public void view() {
        String userInfo = PublicUtil.getUserData(act, "USER_INFO");
        UserInfoModel infoModel = JSON.parseObject(userInfo, UserInfoModel.class);
        // A null parse result gives type "", which leaves out the staff tab.
        initView(infoModel == null ? "" : infoModel.getType());
    }

    /**
     * 顶部菜单左侧按钮点击事件
     */
    @Override
    protected void leftClick() {
        if (isExitPending) {
            finish();
            return;
        }
        ToastUtil.show(this, "再按一次退出应用");
        isExitPending = true;
        // The reset runs on the looper of the calling thread, here the main thread.
        new Handler().postDelayed(() -> isExitPending = false, 2000);
    }

    @Override
    protected void onMainEvent(MyEvent event) {
        Log.d(TAG, "onMainEvent: " + event.getBusId());
        switch (event.getBusId()) {
            case EventConstant.MORE_APP:
                // The index is used directly as a pager position, and positions after the lobby
                // shift by one when there is no staff tab.
                binding.mainPager.setCurrentItem(event.getIndex());
                break;
            case EventConstant.LOG_OUT:
                // mainPager is passed as the dialog's view so dialogPositive can recognise the
                // logout confirmation by its id.
                showDialog("确定退出吗？", binding.mainPager);
                break;
            case EventConstant.RE_LOGIN:
                // 认证信息失效，退出系统到登录页面
                goLoginPage(0);
                break;
            default:
                break;
        }
    }

    /**
     * 显示消息点击【确认】按钮触发
     *
     * @param view view
     */
    @Override
    protected void dialogPositive(View view) {
        // The main_pager id means logout; any other view opens the app's notification settings.
        if (view.getId() == R.id.main_pager) {
            TokenUtil.logOut(act);
            // The token was just cleared, so state 1 avoids logging out twice.
            goLoginPage(1);
        } else {
            NotifyManagerUtils.openNotificationSettingsForApp(this);
        }
    }

    private void initView(String type) {
        MyPagerAdapter adapter = new MyPagerAdapter(this);
        adapter.addFragment(MainFragment.newInstance(), TITLES[0], IMAGES[0]);
        adapter.addFragment(LobbyFragment.newInstance(), TITLES[1], IMAGES[1]);
        // Non-staff users get three pages (main 0, lobby 1, personal 2); staff users get four,
        // with personal at 3.
        if (Objects.equals(type, "STAFF")) {
            adapter.addFragment(AddressFragment.newInstance(), TITLES[2], IMAGES[2]);
        }
        adapter.addFragment(PersonalFragment.newInstance(), TITLES[3], IMAGES[3]);
        binding.mainPager.setAdapter(adapter);
        // Posted so it runs after layout; a limit equal to the page count keeps every fragment
        // alive while switching tabs.
        binding.mainPager.post(() -> binding.mainPager.setOffscreenPageLimit(adapter.getItemCount()));
        TabLayoutMediator mediator = new TabLayoutMediator(binding.mainTab, binding.mainPager, (tab, position) -> {
            // Each tab gets a custom view filled with the title and icon the adapter holds for
            // that position.
            tab.setCustomView(R.layout.main_bottom_lab);
            View customView = tab.getCustomView();
            if (customView != null) {
                ((TextView) customView.findViewById(R.id.tab_name)).setText(adapter.getFragmentTitle(position));
                ((ImageView) customView.findViewById(R.id.tab_img)).setImageResource(adapter.getFragmentIcon(position));
            }
        });
        // attach creates the tabs, so it must come before getTabAt(0) below.
        mediator.attach();
        // A drawable resource of 0 clears the indicator.
        binding.mainTab.setSelectedTabIndicator(0);
        binding.mainTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                tabSwitchStartedAt = System.currentTimeMillis();
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                // no-op
            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {
                tabSwitchStartedAt = System.currentTimeMillis();
            }
        });
        // The first tab's custom view is marked selected by hand so its selected style shows
        // before any tab event.
        TabLayout.Tab tabOne = binding.mainTab.getTabAt(0);
        if (tabOne != null) {
            if (tabOne.getCustomView() != null) {
                tabOne.getCustomView().setSelected(true);
            }
        }
        binding.mainPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // First and last pages take one status-bar text colour; with three pages that is
                // positions 0 and 2.
                StatusBarUtil.setTextColor(act, position == 0 || position == (adapter.getItemCount() - 1));
                traceTabSwitch(position);
            }
        });
        // 延后触发升级检查
        binding.mainPager.postDelayed(() -> UpgradeUtil.checkUpgrade(this, false), 800);
        traceStartupIfSlow("MainActivity.initView");
    }

    private void traceTabSwitch(int index) {
        // Skips page selections with no tab timestamp, such as the first page shown when the
        // adapter is set.
        if (tabSwitchStartedAt <= 0L) {
            return;
        }
        long costMs = System.currentTimeMillis() - tabSwitchStartedAt;
        Logger.d(TAG, "tab switch to index=" + index + " costMs=" + costMs);
        // Reset so each tab selection is logged once.
        tabSwitchStartedAt = 0L;
    }

    private void traceStartupIfSlow(String stage) {
        if (startupTraceReported || initStartedAt <= 0L) {
            return;
        }
        long duration = System.currentTimeMillis() - initStartedAt;
        Logger.d(TAG, stage + " costMs=" + duration);
        // E.g. with a limit of 3000 and a duration of 3500, one exception is posted and later
        // stages stay silent.
        if (duration > BuildConfig.APP_START_TIMEOUT_MS) {
            startupTraceReported = true;
            CrashReport.postCatchedException(new IllegalStateException(stage + " timeout, costMs=" + duration));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Push is initialised whether or not the permission was granted; the guard flag stops a
        // second init.
        if (requestCode == REQUEST_POST_NOTIFICATIONS) {
            initPush();
        }
    }
}
