// Stand-in for the Shiply upgrade SDK's UpgradeReqCallbackForUserManualCheck: the callback of a check the user asked
// for, which tells the user the outcome.
package com.tencent.upgrade.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.upgrade.callback.UpgradeStrategyRequestCallback;

public class UpgradeReqCallbackForUserManualCheck implements UpgradeStrategyRequestCallback {

    @Override
    public void onReceivedNoStrategy() {
        Context context = UpgradeManager.getInstance().getContext();
        if (context != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show());
        }
    }
}
