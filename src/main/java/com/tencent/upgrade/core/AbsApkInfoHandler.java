/*
 * Runs an APK upgrade as a chain of handlers that each do one step and then hand a shared
 * ProcessContext to the next. Handlers are linked through setNextHandler. Each overridden process
 * does its work and then calls notifyNextHandlerToProcess. When no next handler is set, the
 * context's Reporter sends the collected metrics. Steps report progress through updateStatus,
 * which stores a timestamp (and any error code) in the Reporter and forwards the event to the
 * optional HandleResultListener. The Reporter pairs START and END timestamps into a cost and
 * result entry for each stage.
 */
package com.tencent.upgrade.core;

import android.os.SystemClock;

import com.tencent.upgrade.bean.ApkBasicInfo;
import com.tencent.upgrade.report.ReportHelper;
import com.tencent.upgrade.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the handler chain; the ERR_ constants are the codes that handlers place in
 * StatusInfo.errCode for failed END statuses, and Reporter reports them as stage results.
 */
public abstract class AbsApkInfoHandler {

    private static final String TAG = "AbsApkInfoHandler";

    /** api not support **/
    public static final int ERR_API_NOT_SUPPORT = 1;

    /** copy source apk file fail **/
    public static final int ERR_COPY_SRC_APK_FILE = 2;

    /** delete channel.ini in filed apk file fail **/
    public static final int ERR_DELETE_CHANNEL_INI_FILE = 3;

    /** copy apk zip data fail **/
    public static final int ERR_COPY_APK_ZIP_DATA = 4;

    /** find apk signInfo fail, no signature **/
    public static final int ERR_FIND_APK_SIG_NO_SIG = 5;

    /** find apk signInfo fail, IOException **/
    public static final int ERR_FIND_APK_SIG_IO_EXCEPTION = 6;

    /**
     * download diff file fail
     */
    public static final int ERR_DOWNLOAD_DIFF_FILE = 7;

    /**
     * check base file md5 not match
     */
    public static final int ERR_BASE_FILE_MD5_NOT_MATCH = 8;

    /**
     * check diff file md5 not match
     */
    public static final int ERR_DIFF_FILE_MD5_NOT_MATCH = 9;

    /**
     * do merge fail
     */
    public static final int ERR_DO_MERGE = 10;

    /**
     * download full file fail
     */
    public static final int ERR_DOWNLOAD_FULL_FILE = 11;

    /**
     * Null marks the last handler in the chain: notifyNextHandlerToProcess then ends the run by
     * sending the report instead of passing the context on.
     */
    private AbsApkInfoHandler nextHandler;

    public AbsApkInfoHandler getNextHandler() {
        return nextHandler;
    }

    public void setNextHandler(AbsApkInfoHandler nextHandler) {
        this.nextHandler = nextHandler;
    }

    /**
     * Records the status in the context first, then maps it to the matching listener callback. The
     * listener is optional, so the Reporter still receives every status when none is registered.
     */
    public void updateStatus(ProcessContext context, HandleStatus handleStatus, StatusInfo statusInfo) {
        // Progress statuses arrive many times during a download, so they are not logged.
        if (handleStatus != HandleStatus.DOWNLOAD_DIFF_FILE_IN_PROGRESS && handleStatus != HandleStatus.DOWNLOAD_FULL_FILE_IN_PROGRESS) {
            LogUtil.d(TAG, "updateStatus " + handleStatus + ",info = " + statusInfo);
        }
        HandleResultListener handleResultListener = context.getHandleResultListener();
        // This runs before the null-listener return, so stage timings are collected whether or not
        // anyone listens.
        context.recordStatus(handleStatus, statusInfo);
        if (handleResultListener == null) {
            return;
        }
        // START statuses are passed with a null StatusInfo, and their cases do not read it. Each
        // END and IN_PROGRESS case dereferences statusInfo, so callers must pass a non-null one
        // for those statuses.
        switch (handleStatus) {
            case PREPARE_BASE_FILE_START:
                handleResultListener.onPrepareBaseFileStart();
                break;
            case PREPARE_BASE_FILE_END:
                handleResultListener.onPrepareBaseFileEnd(statusInfo.isSuccess, statusInfo.errCode, statusInfo.errString);
                break;
            case DOWNLOAD_DIFF_FILE_START:
                handleResultListener.onDownloadDiffFileStart();
                break;
            case DOWNLOAD_DIFF_FILE_IN_PROGRESS:
                handleResultListener.onUpdateDiffFileDownloadPercent(statusInfo.percent);
                break;
            case DOWNLOAD_DIFF_FILE_END:
                handleResultListener.onDownloadDiffFileEnd(statusInfo.isSuccess, statusInfo.errCode, statusInfo.errString);
                break;
            case MERGE_START:
                handleResultListener.onMergeStart();
                break;
            case MERGE_END:
                handleResultListener.onMergeEnd(statusInfo.isSuccess, statusInfo.errCode, statusInfo.errString);
                break;
            case DOWNLOAD_FULL_FILE_START:
                handleResultListener.onDownloadFullFileStart();
                break;
            case DOWNLOAD_FULL_FILE_IN_PROGRESS:
                handleResultListener.onUpdateFullFileDownloadPercent(statusInfo.percent);
                break;
            case DOWNLOAD_FULL_FILE_END:
                handleResultListener.onDownloadFullFileEnd(statusInfo.isSuccess, statusInfo.errCode, statusInfo.errString);
                break;
            // No listener callback exists for installation; the status is recorded only so the
            // report can carry the install flag.
            case INSTALL_APK:
                break;
        }
    }

    /**
     * The default does nothing and never advances the chain, so a handler that does not override
     * this stalls the run and no report is sent.
     */
    public void process(ProcessContext processContext) {

    }

    /**
     * 通知下一个处理器进行处理，如果不存在就结束处理
     * @param context
     */
    public void notifyNextHandlerToProcess(ProcessContext context) {
        // Calling this more than once in a run would repeat the downstream steps and send the
        // report again.
        if (nextHandler != null) {
            nextHandler.process(context);
        } else {
            // The report is sent only here, so it goes out only after the run reaches the end of
            // the chain.
            context.markFinish();
        }
    }

    /**
     * Carries either a result (isSuccess, errCode, with errString set after construction) or a
     * download progress value. Only the fields that belong to the chosen kind are meaningful.
     */
    public static class StatusInfo {
        public boolean isSuccess; // true or false
        /**
         * Reporter ignores 0 and reports 0 when nothing was recorded, so 0 reads as "no error" in
         * the report.
         */
        public int errCode; // if success, dismiss this. 0 reserved
        public String errString; // if success, dismiss this.
        public float percent;

        public StatusInfo(boolean isSuccess, int errCode) {
            this.isSuccess = isSuccess;
            this.errCode = errCode;
        }

        public StatusInfo(float percent) {
            this.percent = percent;
        }

        @Override
        public String toString() {
            return "StatusInfo{" +
                    "isSuccess=" + isSuccess +
                    ", errCode=" + errCode +
                    ", errString='" + errString +
                    ", percent=" + percent +
                    '}';
        }

    }

    /**
     * Pipeline statuses in step order. The START/END pairs are what Reporter times, and
     * IN_PROGRESS entries only feed the listener.
     */
    public enum HandleStatus {
        PREPARE_BASE_FILE_START(1),
        PREPARE_BASE_FILE_END(2),
        DOWNLOAD_DIFF_FILE_START(3),
        DOWNLOAD_DIFF_FILE_IN_PROGRESS(4),
        DOWNLOAD_DIFF_FILE_END(5),
        MERGE_START(6),
        MERGE_END(7),
        DOWNLOAD_FULL_FILE_START(8),
        DOWNLOAD_FULL_FILE_IN_PROGRESS(9),
        DOWNLOAD_FULL_FILE_END(10),
        INSTALL_APK(11);

        private int value;

        HandleStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    /**
     * Per-run state shared by every handler in the chain. fullApkPath is the hand-off point
     * between the download step and the install step.
     */
    public static class ProcessContext {

        private ApkBasicInfo apkBasicInfo;

        private IBasePkgFile basePkgFile;
        private boolean userDefaultDownloader;
        /**
         * A new Reporter is created for each context, so the timings of one run never mix with
         * those of another.
         */
        private Reporter reporter = new Reporter();
        private HandleResultListener handleResultListener;
        /**
         * Stays null until a handler sets it; InstallHandler treats null, empty, or a missing file
         * as nothing to install.
         */
        private String fullApkPath;

        /**
         * The useDefaultDownloader flag is stored in userDefaultDownloader; when true,
         * FullPkgHandler builds a DefaultDownLoader instead of using the one configured on
         * UpgradeManager.
         */
        public ProcessContext(ApkBasicInfo apkBasicInfo, boolean useDefaultDownloader, HandleResultListener handleResultListener, IBasePkgFile basePkgFile) {
            this.apkBasicInfo = apkBasicInfo;
            this.userDefaultDownloader = useDefaultDownloader;
            this.handleResultListener = handleResultListener;
            this.basePkgFile = basePkgFile;
        }

        public ApkBasicInfo getApkBasicInfo() {
            return apkBasicInfo;
        }

        public IBasePkgFile getBasePkgFile() {
            return basePkgFile;
        }

        public void setBasePkgFile(IBasePkgFile basePkgFile) {
            this.basePkgFile = basePkgFile;
        }

        public boolean isUserDefaultDownloader() {
            return userDefaultDownloader;
        }

        /**
         * Called only from notifyNextHandlerToProcess when the chain has no further handler.
         */
        public void markFinish() {
            reporter.doReport();
        }

        public void recordStatus(HandleStatus handleStatus, StatusInfo statusInfo) {
            reporter.recordStatus(handleStatus, statusInfo);
        }

        public String getFullApkPath() {
            return fullApkPath;
        }

        public void setFullApkPath(String fullApkPath) {
            this.fullApkPath = fullApkPath;
        }

        public HandleResultListener getHandleResultListener() {
            return handleResultListener;
        }

        /**
         * Collects one timestamp per status and the error codes of failed statuses, then turns
         * them into a flat string map for ReportHelper.
         */
        public static class Reporter {

            private static final String BASE_FILE_COST_KEY = "p_base_f_cost";
            private static final String BASE_FILE_RESULT_KEY = "p_base_f_result";
            private static final String DIFF_FILE_COST_KEY = "d_diff_f_cost";
            private static final String DIFF_FILE_RESULT_KEY = "d_diff_f_result";
            private static final String MERGE_COST_KEY = "do_merge_cost";
            private static final String MERGE_RESULT_KEY = "do_merge_result";
            private static final String FULL_FILE_COST_KEY = "d_full_f_cost";
            private static final String FULL_FILE_RESULT_KEY = "d_full_f_result";
            private static final String INSTALL_KEY = "c_install";

            /**
             * Only the latest time is kept for each status; a repeated status, such as each
             * progress update, overwrites the earlier entry.
             */
            private Map<HandleStatus, Long> statusTimes = new HashMap<>();
            /**
             * Holds only failures with a nonzero code, so a stage that succeeded has no entry
             * here.
             */
            private Map<HandleStatus, Integer> errorCodes = new HashMap<>();

            /**
             * Returns -1 unless both ends were recorded. For example, a start at 1000 and an end
             * at 1350 give 350, while a start with no end gives -1.
             */
            private long getDuration(HandleStatus startStatus, HandleStatus endStatus) {
                Long startTime = statusTimes.get(startStatus);
                long duration = -1;
                if (startTime != null) {
                    Long endTime = statusTimes.get(endStatus);
                    if (endTime != null) {
                        duration = endTime - startTime;
                    }
                }
                return duration;
            }

            /**
             * Reports each stage only if its START was recorded, so stages that never ran are left
             * out of the map instead of appearing with -1. For example, a diff download started at
             * 2000 that failed at 2600 with ERR_DOWNLOAD_DIFF_FILE yields d_diff_f_cost "600" and
             * d_diff_f_result "7".
             */
            public void doReport() {
                HashMap<String, String> map = new HashMap<>();
                long duration;
                int errCode;
                if (statusTimes.get(HandleStatus.PREPARE_BASE_FILE_START) != null) {
                    duration = getDuration(HandleStatus.PREPARE_BASE_FILE_START, HandleStatus.PREPARE_BASE_FILE_END);
                    errCode = getErrCode(HandleStatus.PREPARE_BASE_FILE_END);
                    map.put(BASE_FILE_COST_KEY, String.valueOf(duration));
                    map.put(BASE_FILE_RESULT_KEY, String.valueOf(errCode));
                }
                if (statusTimes.get(HandleStatus.DOWNLOAD_DIFF_FILE_START) != null) {
                    duration = getDuration(HandleStatus.DOWNLOAD_DIFF_FILE_START, HandleStatus.DOWNLOAD_DIFF_FILE_END);
                    errCode = getErrCode(HandleStatus.DOWNLOAD_DIFF_FILE_END);
                    map.put(DIFF_FILE_COST_KEY, String.valueOf(duration));
                    map.put(DIFF_FILE_RESULT_KEY, String.valueOf(errCode));
                }
                if (statusTimes.get(HandleStatus.MERGE_START) != null) {
                    duration = getDuration(HandleStatus.MERGE_START, HandleStatus.MERGE_END);
                    errCode = getErrCode(HandleStatus.MERGE_END);
                    map.put(MERGE_COST_KEY, String.valueOf(duration));
                    map.put(MERGE_RESULT_KEY, String.valueOf(errCode));
                }
                if (statusTimes.get(HandleStatus.DOWNLOAD_FULL_FILE_START) != null) {
                    duration = getDuration(HandleStatus.DOWNLOAD_FULL_FILE_START, HandleStatus.DOWNLOAD_FULL_FILE_END);
                    errCode = getErrCode(HandleStatus.DOWNLOAD_FULL_FILE_END);
                    map.put(FULL_FILE_COST_KEY, String.valueOf(duration));
                    map.put(FULL_FILE_RESULT_KEY, String.valueOf(errCode));
                }
                // Installation is reported only as a "1" flag, with no duration, because no end
                // status is ever recorded for it.
                if (statusTimes.get(HandleStatus.INSTALL_APK) != null) {
                    map.put(INSTALL_KEY, String.valueOf(1));
                }
                // The map is sent even if it is empty, for example when no stage recorded a start.
                ReportHelper.report(map);
            }

            public void recordStatus(HandleStatus handleStatus, StatusInfo statusInfo) {
                // uptimeMillis is monotonic, so durations are not affected by wall-clock changes.
                long now = SystemClock.uptimeMillis();
                statusTimes.put(handleStatus, now);
                // Errors are only ever added, never removed, so a later success for the same
                // status leaves an earlier error code in place.
                if (statusInfo != null && !statusInfo.isSuccess && statusInfo.errCode != 0) {
                    errorCodes.put(handleStatus, statusInfo.errCode);
                }
            }

            /**
             * Falls back to 0 for statuses that succeeded, carried code 0, or were never recorded.
             */
            private int getErrCode(HandleStatus handleStatus) {
                Integer errCode = errorCodes.get(handleStatus);
                if (errCode != null) {
                    return errCode;
                } else {
                    return 0;
                }
            }

        }

    }

    /**
     * onGetFullApkPath and onGetFullApkPathFailed are called directly by FullPkgHandler; the other
     * callbacks arrive through updateStatus.
     */
    public interface HandleResultListener {

        void onGetFullApkPath(ApkBasicInfo apkBasicInfo, String fullApkFilePath);

        void onGetFullApkPathFailed();

        void onPrepareBaseFileStart();

        /**
         * err is one of the ERR_ constants when isSuccess is false. errorMsg is null unless the
         * handler set errString.
         */
        void onPrepareBaseFileEnd(boolean isSuccess, int err, String errorMsg);

        void onMergeStart();

        void onMergeEnd(boolean isSuccess, int err, String errorMsg);

        void onDownloadFullFileStart();

        void onUpdateFullFileDownloadPercent(float percent);

        void onDownloadFullFileEnd(boolean isSuccess, int err, String errorMsg);

        void onDownloadDiffFileStart();

        void onUpdateDiffFileDownloadPercent(float percent);

        void onDownloadDiffFileEnd(boolean isSuccess, int err, String errorMsg);

    }

}
