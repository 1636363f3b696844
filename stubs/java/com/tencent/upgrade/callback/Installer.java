// Stand-in for the Shiply upgrade SDK's Installer: installs a downloaded apk and tells whether that started.
package com.tencent.upgrade.callback;

public interface Installer {
    void installApk(String apkPath, String apkMd5, InstallCallback callback);

    interface InstallCallback {
        void onInstallResult(boolean success);
    }
}
