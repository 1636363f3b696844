/*
 * Produces a verified full APK path for the run, then advances the chain. It reuses a file already
 * named by the context's fullApkPath if its MD5 matches, otherwise a previously downloaded file at
 * the standard full-APK path, and otherwise downloads the APK. Each of the three routes calls
 * notifyNextHandlerToProcess once. In the download route that call happens later, in the listener
 * callbacks, and it happens on failure as well as success.
 */
package com.tencent.upgrade.core;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.upgrade.bean.ApkBasicInfo;
import com.tencent.upgrade.callback.DownloadListener;
import com.tencent.upgrade.download.DefaultDownLoader;
import com.tencent.upgrade.download.IDownloader;
import com.tencent.upgrade.util.FileUtils;
import com.tencent.upgrade.util.LogUtil;
import com.tencent.upgrade.util.Md5Utils;
import com.tencent.upgrade.util.StringUtil;

public class FullPkgHandler extends AbsApkInfoHandler {

    private static final String TAG = "FullPkgHandler";

    /**
     * Each try method advances the chain itself when it returns true, so process must return
     * immediately to avoid a second hand-off and a redundant download.
     */
    @Override
    public void process(final ProcessContext context) {
        if (tryUseMergedFile(context)) {
            return;
        }
        if (tryUseExistingFullApk(context)) {
            return;
        }
        downloadFullApk(context);
    }

    /**
     * Looks for the file at the path the download step writes to and checks it against the
     * expected MD5. On a match, fullApkPath is set so that InstallHandler picks up this file.
     */
    private boolean tryUseExistingFullApk(ProcessContext context) {
        String absolutePath = StringUtil.getFullApkPath(context.getApkBasicInfo());
        boolean checkResult = Md5Utils.checkFileMd5(absolutePath,
                context.getApkBasicInfo().getApkMd5());
        if (checkResult) {
            LogUtil.i(TAG, "process fullApkDownloadPath file already exist");
            HandleResultListener handleResultListener = context.getHandleResultListener();
            context.setFullApkPath(absolutePath);
            if (handleResultListener != null) {
                handleResultListener.onGetFullApkPath(context.getApkBasicInfo(), absolutePath);
            }
            notifyNextHandlerToProcess(context);
        } else {
            LogUtil.d(TAG, "process fullApkDownloadPath file not exist");
        }
        return checkResult;
    }

    /**
     * Checks a path that an earlier handler may have set. On an MD5 mismatch the file is deleted,
     * but fullApkPath itself is not cleared. A successful download later overwrites it; after a
     * failed download it still names the deleted file, so InstallHandler finds nothing and skips
     * installation.
     */
    private boolean tryUseMergedFile(ProcessContext context) {
        String fullApkPath = context.getFullApkPath();
        if (!TextUtils.isEmpty(fullApkPath) && Md5Utils.checkFileMd5(fullApkPath, context.getApkBasicInfo().getApkMd5())) {
            LogUtil.d(TAG, "process merged file already exist");
            HandleResultListener handleResultListener = context.getHandleResultListener();
            if (handleResultListener != null) {
                handleResultListener.onGetFullApkPath(context.getApkBasicInfo(), fullApkPath);
            }
            notifyNextHandlerToProcess(context);
            return true;
        } else {
            LogUtil.d(TAG, "process merged file not exist");
            if (!TextUtils.isEmpty(fullApkPath)) {
                FileUtils.deleteFileIfExit(fullApkPath);
            }
            return false;
        }
    }

    /**
     * Records DOWNLOAD_FULL_FILE_START before starting so that Reporter can compute d_full_f_cost
     * against the END recorded in either callback.
     */
    private void downloadFullApk(final ProcessContext context) {
        updateStatus(context, HandleStatus.DOWNLOAD_FULL_FILE_START, null);
        IDownloader downloader;
        if (context.isUserDefaultDownloader()) {
            downloader = new DefaultDownLoader();
        } else {
            downloader = UpgradeManager.getInstance().getDownloader();
        }

        LogUtil.d(TAG, "downloadFullApk");
        DownloadListener downloadListener = new DownloadListener() {
            @Override
            public void onDownloadFinish(String absPath) {
                LogUtil.d(TAG, "onDownloadFinish " + absPath);
                ReportManager.reportDownload(true);
                // Uses the path reported by the downloader, not the requested target, as the file
                // to install.
                context.setFullApkPath(absPath);
                updateStatus(context, HandleStatus.DOWNLOAD_FULL_FILE_END, new AbsApkInfoHandler.StatusInfo(true, 0));
                HandleResultListener handleResultListener = context.getHandleResultListener();
                if (handleResultListener != null) {
                    handleResultListener.onGetFullApkPath(context.getApkBasicInfo(), absPath);
                }
                notifyNextHandlerToProcess(context);
            }

            @Override
            public void onProcessUpdate(float percent) {
                updateStatus(context, HandleStatus.DOWNLOAD_FULL_FILE_IN_PROGRESS, new StatusInfo(percent));
            }

            @Override
            public void onFail(Exception exception) {
                LogUtil.e(TAG, "downloadFullApk onFail " + Log.getStackTraceString(exception));
                HandleResultListener handleResultListener = context.getHandleResultListener();
                if (handleResultListener != null) {
                    handleResultListener.onGetFullApkPathFailed();
                }
                ReportManager.reportDownload(false);
                // ERR_DOWNLOAD_FULL_FILE becomes d_full_f_result in the report. The chain still
                // continues afterwards, leaving InstallHandler to skip installation when no
                // installable file exists.
                StatusInfo statusInfo = new StatusInfo(false, ERR_DOWNLOAD_FULL_FILE);
                statusInfo.errString = exception.getMessage();
                updateStatus(context, HandleStatus.DOWNLOAD_FULL_FILE_END, statusInfo);
                // 无论下载是否成功，都向下执行
                notifyNextHandlerToProcess(context);
            }
        };
        ApkBasicInfo apkBasicInfo = context.getApkBasicInfo();
        // The target is the same path that tryUseExistingFullApk checks, so a completed download
        // can be reused by a later run without downloading again.
        downloader.download(apkBasicInfo.getDownloadUrl(),
                apkBasicInfo.getApkSize(),
                StringUtil.getFullApkPath(apkBasicInfo),
                apkBasicInfo.getApkMd5(),
                downloadListener);
    }

}
