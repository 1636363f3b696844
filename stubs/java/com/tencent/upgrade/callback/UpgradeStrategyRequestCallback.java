// Stand-in for the Shiply upgrade SDK's UpgradeStrategyRequestCallback: told the outcome of an update check.
package com.tencent.upgrade.callback;

public interface UpgradeStrategyRequestCallback {
    void onReceivedNoStrategy();
}
