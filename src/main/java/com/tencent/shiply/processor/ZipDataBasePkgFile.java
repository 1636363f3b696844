/*
 * Builds the base file for diff merging by copying the installed apk's bytes from position 0 up to
 * the signing block offset. The copy goes to a path built from the app's version data and the
 * DIFF_FROM_ZIP_DATA type. generateBasePkgFile sets fileGenerated, and getFileMd5 returns an md5
 * only once that flag is true. Both methods are synchronized, so an md5 is never computed halfway
 * through generation. Results come back as a Pair of the success flag and an error code.
 */
package com.tencent.shiply.processor;

import android.util.Log;
import android.util.Pair;

import com.tencent.shiply.utils.ApkUtil;
import com.tencent.shiply.utils.SignatureNotFoundException;
import com.tencent.upgrade.core.AbsApkInfoHandler;
import com.tencent.upgrade.core.IBasePkgFile;
import com.tencent.upgrade.core.UpgradeManager;
import com.tencent.upgrade.util.AppInfoUtil;
import com.tencent.upgrade.util.FileUtils;
import com.tencent.upgrade.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

public class ZipDataBasePkgFile implements IBasePkgFile
{
    private static final String TAG = "ZipDataBasePkgFile";
    /**
     * Never reset to false here; a failed call leaves a value set by an earlier call in place.
     */
    private volatile boolean fileGenerated = false;

    @Override
    public synchronized Pair<Boolean, Integer> generateBasePkgFile()
    {
        String filePath = getFilePath();
        File file = new File(filePath);
        // An existing non-empty file is reused without being checked; the md5 compare in
        // DiffPkgHandler decides whether it fits.
        if(file.exists() && file.length() > 0)
        {
            fileGenerated = true;
            LogUtil.d(TAG,"generateBasePkgFile return for already exist");
            return new Pair<>(fileGenerated, 0);
        }

        int errorCode = 0;
        try
        {
            // The target file is created before the signing block is located.
            FileUtils.createFile(filePath);
            String srcFilePath = AppInfoUtil.getCurrentApkFilePath();
            File apkFile = new File(srcFilePath);
            long offset;
            // Offset where the signing block starts; it is also the number of bytes copied from
            // position 0. Closing the channel closes the apk file too.
            try (FileChannel channel = new RandomAccessFile(apkFile, "r").getChannel())
            {
                offset = ApkUtil.a(channel);
            }
            File srcFile = new File(srcFilePath);
            File targetFile = new File(filePath);
            // copy the apk's zip data part, i.e. everything before the signing block
            long copiedDataLength = FileUtils.copyFileUsingFileChannels(srcFile, targetFile, 0, offset);

            // A copy length of 0, for example from an offset of 0, counts as failure.
            if(copiedDataLength > 0)
            {
                fileGenerated = true;
            }
            else
            {
                // Nothing was copied, so fileGenerated stays false.
                errorCode = AbsApkInfoHandler.ERR_COPY_APK_ZIP_DATA;
            }

            LogUtil.d(TAG, "generateBasePkgFile offset = " + offset + ",copiedDataLength = " + copiedDataLength );
        }
        catch(SignatureNotFoundException e)
        {
            // No signing block was found in the apk; ERR_FIND_APK_SIG_IO_EXCEPTION below covers
            // any I/O failure.
            errorCode = AbsApkInfoHandler.ERR_FIND_APK_SIG_NO_SIG;
            LogUtil.e(TAG, "generateBasePkgFile SignatureNotFoundException " + Log.getStackTraceString(e) );
        } catch (IOException e)
        {
            // Any other I/O failure, including a failure to create the file or open the apk, lands
            // here.
            errorCode = AbsApkInfoHandler.ERR_FIND_APK_SIG_IO_EXCEPTION;
            LogUtil.e(TAG, "generateBasePkgFile IOException " + Log.getStackTraceString(e) );
        }
        // The success flag comes from fileGenerated rather than a local, so it reflects earlier
        // calls too.
        return new Pair<>(fileGenerated, errorCode);
    }

    @Override
    public DiffType getDiffType()
    {
        return DiffType.DIFF_FROM_ZIP_DATA;
    }

    @Override
    public synchronized String getFileMd5()
    {
        String fileMd5 = null;
        // Before generation the md5 stays null, which DiffPkgHandler treats as a mismatch.
        if(fileGenerated)
        {
            fileMd5 = AppInfoUtil.getBasePkgFileMd5(UpgradeManager.getInstance().getContext()
                    ,UpgradeManager.getInstance().getCurrentVersionCode(),UpgradeManager.getInstance().getCurrentBuildNo()
                    ,AppInfoUtil.getCurrentVersionName(),getFilePath());
        }
        LogUtil.d(TAG,"getFileMd5 md5 = " + fileMd5 + ",fileGenerated = " + fileGenerated);
        return fileMd5;
    }

    @Override
    public String getFilePath()
    {
        // The path depends on the context, version code, build number, version name and diff type,
        // so it can change when any of these change.
        String filePath = AppInfoUtil.getBasePkgFilePath(UpgradeManager.getInstance().getContext()
                ,UpgradeManager.getInstance().getCurrentVersionCode(),UpgradeManager.getInstance().getCurrentBuildNo()
                ,AppInfoUtil.getCurrentVersionName(),getDiffType());
        LogUtil.d(TAG,"getFilePath path = " + filePath);
        return filePath;
    }
}
