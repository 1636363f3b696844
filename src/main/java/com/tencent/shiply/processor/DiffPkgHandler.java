/*
 * A step in a handler chain that builds the full apk from a diff package. It reuses an earlier
 * merged apk whose md5 matches the expected apk md5. Otherwise it prepares a base file, checks it
 * against the diff's base md5, downloads the diff, and merges on a ThreadManager task. The
 * ProcessContext carries the apk info, the base file and the resulting full apk path from step to
 * step. Each branch shown reports its stages through updateStatus and ends by calling
 * notifyNextHandlerToProcess.
 */
package com.tencent.shiply.processor;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.tencent.shiply.utils.MergeUtilWrapper;
import com.tencent.upgrade.bean.ApkBasicInfo;
import com.tencent.upgrade.bean.DiffPkgInfo;
import com.tencent.upgrade.callback.DownloadListener;
import com.tencent.upgrade.core.AbsApkInfoHandler;
import com.tencent.upgrade.core.IBasePkgFile;
import com.tencent.upgrade.core.ReportManager;
import com.tencent.upgrade.core.UpgradeManager;
import com.tencent.upgrade.download.DefaultDownLoader;
import com.tencent.upgrade.download.IDownloader;
import com.tencent.upgrade.thread.ThreadManager;
import com.tencent.upgrade.util.FileUtils;
import com.tencent.upgrade.util.LogUtil;
import com.tencent.upgrade.util.Md5Utils;
import com.tencent.upgrade.util.StringUtil;

import java.io.IOException;

public class DiffPkgHandler extends AbsApkInfoHandler
{
    private static final String TAG = "DiffPkgHandler";

    private void downloadDiffPkg(final ProcessContext context)
    {
        // Picks the manager's downloader unless the context's isUserDefaultDownloader flag asks
        // for a new DefaultDownLoader.
        updateStatus(context, HandleStatus.DOWNLOAD_DIFF_FILE_START, null);
        IDownloader downloader = UpgradeManager.getInstance().getDownloader();
        if (context.isUserDefaultDownloader())
        {
            downloader = new DefaultDownLoader();
        }
        // Download success moves the merge onto a ThreadManager task instead of running it on the
        // callback's thread.
        DownloadListener downloadListener = new DownloadListener()
        {
            @Override
            public void onDownloadFinish(String filePath)
            {
                LogUtil.e(TAG, "onDownloadFinish " + filePath + ",threadID = " + Thread.currentThread().getId());
                ReportManager.reportDownloadDiffPkg(true);
                updateStatus(context, HandleStatus.DOWNLOAD_DIFF_FILE_END, new StatusInfo(true, 0));
                ThreadManager.getInstance().executeTask(() -> mergeDiffPkgInBackground(DiffPkgHandler.this, context, filePath));
            }

            @Override
            public void onFail(Exception e)
            {
                LogUtil.e(TAG, "downloadDiffPkg onFail " + Log.getStackTraceString(e));
                ReportManager.reportDownloadDiffPkg(false);
                StatusInfo statusInfo = new StatusInfo(false, ERR_DOWNLOAD_DIFF_FILE);
                statusInfo.errString = e.getMessage();
                updateStatus(context, HandleStatus.DOWNLOAD_DIFF_FILE_END, statusInfo);
                // After a failed download the chain carries on without a full apk path.
                notifyNextHandlerToProcess(context);
            }

            @Override
            public void onProcessUpdate(float percent)
            {
                // Progress callbacks only update the status and never advance the chain.
                updateStatus(context, HandleStatus.DOWNLOAD_DIFF_FILE_IN_PROGRESS, new StatusInfo(percent));
            }
        };


        ApkBasicInfo apkInfo = context.getApkBasicInfo();
        String url = apkInfo.getDiffPkg().getDownloadUrl();
        long size = apkInfo.getDiffPkg().getSize();
        String filePath = StringUtil.getDiffFilePath(apkInfo);
        String md5 = apkInfo.getDiffPkg().getMd5();
        // The expected md5 goes to the downloader and is checked again in mergeDiffPkg before
        // merging.
        downloader.download(url, size, filePath, md5, downloadListener);

    }

    @Override
    public void process(final ProcessContext context)
    {
        // A matching merged apk from an earlier run skips both the download and the merge.
        if (tryUseExistingMergedApk(context))
        {
            return;
        }

        DiffPkgInfo diffPkgInfo = context.getApkBasicInfo().getDiffPkg();
        // With no diff package or no url there is nothing to merge, so the next handler runs at
        // once.
        if (diffPkgInfo == null || TextUtils.isEmpty(diffPkgInfo.getDownloadUrl()))
        {
            LogUtil.d(TAG, "downloadDiffPkg empty diffPkgInfo");
            notifyNextHandlerToProcess(context);
            return;
        }
        updateStatus(context, HandleStatus.PREPARE_BASE_FILE_START, null);
        IBasePkgFile basePkgFile = context.getBasePkgFile();
        // Falls back to OriginBasePkgFile and stores it in the context, so mergeDiffPkg later
        // works on the same instance.
        if (basePkgFile == null)
        {
            basePkgFile = new OriginBasePkgFile();
            context.setBasePkgFile(basePkgFile);
        }

        Pair<Boolean, Integer> pair = basePkgFile.generateBasePkgFile();

        String localBaseFileMd5 = null;
        // The md5 is asked for only when generation succeeded; otherwise it stays null and the
        // next branch is taken.
        if (pair.first)
        {
            localBaseFileMd5 = basePkgFile.getFileMd5();
        }

        // This branch also handles a failed generation. For example, a copy that failed with
        // ERR_COPY_APK_ZIP_DATA reports that code from pair.second, while a generated file with
        // the wrong md5 reports ERR_BASE_FILE_MD5_NOT_MATCH.
        if (TextUtils.isEmpty(localBaseFileMd5) || !localBaseFileMd5.equals(diffPkgInfo.getBaseMd5()))
        {
            // base file generated but its md5 differs from the server's
            int errorCode = pair.first ? ERR_BASE_FILE_MD5_NOT_MATCH : pair.second;
            updateStatus(context, HandleStatus.PREPARE_BASE_FILE_END, new StatusInfo(false, errorCode));
            LogUtil.e(TAG, "process error for baseMd5 not equal,local = " + localBaseFileMd5 + ", server = " + diffPkgInfo.getBaseMd5());
            notifyNextHandlerToProcess(context);
            return;
        }
        updateStatus(context, HandleStatus.PREPARE_BASE_FILE_END, new StatusInfo(true, 0));
        // The download runs asynchronously, so process returns before the merge takes place.
        downloadDiffPkg(context);
    }

    /**
     * Returns true when a file at the merged path matches the full apk md5; it records the path,
     * tells the listener and passes the context on.
     */
    private boolean tryUseExistingMergedApk(final ProcessContext context)
    {
        String mergedApkPath = StringUtil.getMergedApkPath(context.getApkBasicInfo());
        if (!TextUtils.isEmpty(mergedApkPath) && Md5Utils.checkFileMd5(mergedApkPath, context.getApkBasicInfo().getApkMd5()))
        {
            LogUtil.d(TAG, "process mergedApkPath file already exist");
            HandleResultListener handleResultListener = context.getHandleResultListener();
            context.setFullApkPath(mergedApkPath);
            if (handleResultListener != null)
            {
                handleResultListener.onGetFullApkPath(context.getApkBasicInfo(), mergedApkPath);
            }
            notifyNextHandlerToProcess(context);
            return true;
        }
        LogUtil.d(TAG, "process mergedApkPath file not exist");
        // A file at the merged path that fails the md5 check is deleted, so the merge writes a
        // fresh one.
        if (!TextUtils.isEmpty(mergedApkPath))
        {
            FileUtils.deleteFileIfExit(mergedApkPath);
        }
        return false;
    }


    /**
     * Static entry point used by the task started in onDownloadFinish.
     */
    public static void mergeDiffPkgInBackground(DiffPkgHandler handler, ProcessContext context, String filePath) {
        handler.mergeDiffPkg(context, filePath);
    }

    private void mergeDiffPkg(final ProcessContext context, String diffFilePath)
    {
        updateStatus(context, HandleStatus.MERGE_START, null);
        // Checked again after download so a corrupt diff is never fed to the merge; a bad file is
        // removed and ERR_DIFF_FILE_MD5_NOT_MATCH reported.
        boolean isDiffFileMd5Ok = Md5Utils.checkFileMd5(diffFilePath, context.getApkBasicInfo().getDiffPkg().getMd5());
        if (!isDiffFileMd5Ok)
        {
            LogUtil.e(TAG, "mergePkg diffFile md5 error");
            updateStatus(context, HandleStatus.MERGE_END, new StatusInfo(false, ERR_DIFF_FILE_MD5_NOT_MATCH));
            FileUtils.deleteFileIfExit(diffFilePath);
            notifyNextHandlerToProcess(context);
            return;
        }

        // Relies on process having stored the base file in the context before the download began.
        IBasePkgFile basePkgFile = context.getBasePkgFile();
        String localFilePath = basePkgFile.getFilePath();
        String targetFilePath = StringUtil.getMergedApkPath(context.getApkBasicInfo());
        try
        {
            // A failure to create the target is only logged, and the merge is still attempted.
            FileUtils.createFile(targetFilePath);
        } catch (IOException e)
        {
            LogUtil.e(TAG, "mergePkg create targetFile error, " + Log.getStackTraceString(e));
        }

        // Its boolean result decides the status code, the report and whether the full apk path is
        // set.
        boolean mergeResult = MergeUtilWrapper.a(localFilePath, targetFilePath, diffFilePath);

        LogUtil.i(TAG, "mergePkg " + ",localFilePath = " + localFilePath + ",diffFilePath = " + diffFilePath
                + ",targetFilePath = " + targetFilePath + ",mergeResult = " + mergeResult + ",threadID = " + Thread.currentThread().getId());

        if (mergeResult)
        {
            context.setFullApkPath(targetFilePath);
        }

        updateStatus(context, HandleStatus.MERGE_END, new StatusInfo(mergeResult,
                mergeResult ? 0 : ERR_DO_MERGE));
        ReportManager.reportMergeDiffPkg(mergeResult);
        // The diff file is deleted whether or not the merge succeeded.
        FileUtils.deleteFileIfExit(diffFilePath);

        // The base file is kept only for DIFF_FROM_ORIGIN; a ZipDataBasePkgFile copy, for
        // instance, is deleted here and rebuilt on the next run.
        if (basePkgFile.getDiffType() != IBasePkgFile.DiffType.DIFF_FROM_ORIGIN)
        {
            FileUtils.deleteFileIfExit(localFilePath);
        }
        notifyNextHandlerToProcess(context);
    }
}
