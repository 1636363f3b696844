/*
 * Wraps the upgrade SDK: init builds an UpgradeConfig with diff-package support, the device API
 * level, the user type as a custom parameter, the student number as user id and a cache expiry,
 * then passes it with the activity to the UpgradeManager singleton. checkUpgrade hands the actual
 * check to CommonRequest, tagged with this class name.
 */
package com.renvivel.eduapp.util;

import android.app.Activity;
import android.os.Build;

import com.renvivel.eduapp.api.CommonRequest;
import com.tencent.shiply.processor.DiffPkgHandler;
import com.tencent.shiply.processor.OriginBasePkgFile;
import com.tencent.upgrade.bean.UpgradeConfig;
import com.tencent.upgrade.core.UpgradeManager;

import java.util.HashMap;
import java.util.Map;

public class UpgradeUtil {
    public static void init(String stuNumber, String userType, Activity activity) {
        UpgradeConfig.Builder builder = new UpgradeConfig.Builder();

        builder.diffPkgHandler(new DiffPkgHandler());
        builder.basePkgFileForDiffUpgrade(new OriginBasePkgFile());

        Map<String, String> customParams = new HashMap<>();
        customParams.put("userType", userType);

        // 6 * 60 * 60 * 1000 = 21,600,000 ms, or six hours; the long suffix keeps the product in
        // long arithmetic.
        builder.systemVersion(String.valueOf(Build.VERSION.SDK_INT))
                .customParams(customParams)
                .cacheExpireTime(6 * 60 * 60 * 1000L)
                .internalInitMMKVForRDelivery(true)
                .userId(stuNumber);

        UpgradeConfig config = builder.appId("YOUR_APP_ID")
                .appKey("YOUR_APP_KEY")
                .build();

        UpgradeManager.getInstance().init(activity, config);
    }

    public static void checkUpgrade(Activity activity, boolean isToast) {
        CommonRequest.checkUpdate(activity, UpgradeUtil.class.getName(), isToast);
    }
}
