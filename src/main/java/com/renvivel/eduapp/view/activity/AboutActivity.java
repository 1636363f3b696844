/*
 * Builds the about screen. It shows the installed app's version name and wires four taps: an
 * update check through UpgradeUtil, two openings of PrivacyProtocolActivity with different "type"
 * extras, and a clearing of Glide's image cache. Each handler is an RxView click stream set up
 * once in init.
 */
package com.renvivel.eduapp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.renvivel.base.util.Logger;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.databinding.ActivityAboutBinding;
import com.renvivel.eduapp.util.GlideCacheUtil;
import com.renvivel.eduapp.util.UpgradeUtil;
import com.jakewharton.rxbinding4.view.RxView;

import java.util.concurrent.TimeUnit;

public class AboutActivity extends BaseActivity<ActivityAboutBinding> {
    @Override
    protected void init(Bundle bundle) {
        setTitle("关于我们", binding.header.title, binding.header.left, binding.header.statusBar);

        String version = "版本号: " + getAppVersionName(act);
        binding.version.setText(version);

        // throttleFirst passes the first tap and drops further taps for one second, so a quick
        // double tap starts only one update check.
        eventSub = RxView.clicks(binding.checkUpdate).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> loadData());


        eventSub = RxView.clicks(binding.aboutText).subscribe(unit -> {
            Intent in = new Intent(act, PrivacyProtocolActivity.class);
            in.putExtra("type", "protocol");
            startActivity(in);
        });

        eventSub = RxView.clicks(binding.privacyText).subscribe(unit -> {
            Intent in = new Intent(act, PrivacyProtocolActivity.class);
            in.putExtra("type", "privacy");
            startActivity(in);
        });

        eventSub = RxView.clicks(binding.cleanCache).subscribe(unit -> {
            // The size is read before clearing, so the toast reports how much was freed rather
            // than what is left.
            String cache = GlideCacheUtil.getInstance().getCacheSize(act);
            GlideCacheUtil.getInstance().clearImageAllCache(act);
            ToastUtil.show(act, "成功清理" + cache);
        });

    }

    private void loadData() {
        UpgradeUtil.checkUpgrade(act, true);
    }

    @Override
    protected ActivityAboutBinding setLayout() {
        return ActivityAboutBinding.inflate(getLayoutInflater());
    }

    /**
     * Asks PackageManager about this app's own package with no extra flags. It returns the empty
     * string when the name is null or empty, or when the lookup throws, because versionName then
     * keeps its initial "".
     */
    public String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),0);
            versionName = pi.versionName;
            if (versionName == null || versionName.isEmpty()) {
                return "";
            }
        } catch (Exception e) {
            Logger.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }
}
