// Stand-in for the Shiply upgrade SDK's DefaultUpgradeStrategyRequestCallback: the silent callback of a background check.
package com.tencent.upgrade.core;

import com.tencent.upgrade.callback.UpgradeStrategyRequestCallback;
import com.tencent.upgrade.util.LogUtil;

public class DefaultUpgradeStrategyRequestCallback implements UpgradeStrategyRequestCallback {

    @Override
    public void onReceivedNoStrategy() {
        LogUtil.d("DefaultUpgradeStrategyRequestCallback", "onReceivedNoStrategy");
    }
}
