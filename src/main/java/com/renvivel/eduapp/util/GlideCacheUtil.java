package com.renvivel.eduapp.util;

import android.content.Context;
import android.os.Looper;
import android.text.format.Formatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

/**
 * Size and clearing of Glide's image caches.
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The size of Glide's disk cache directory as a human readable text, e.g. "1.20 MB".
     */
    public String getCacheSize(Context context) {
        // Measures only the default disk cache directory under the app cache dir.
        File dir = new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
        return Formatter.formatFileSize(context, getFolderSize(dir));
    }

    /**
     * Clears the memory cache at once and the disk cache on a background thread, since Glide
     * allows each only on that kind of thread.
     */
    public void clearImageAllCache(Context context) {
        Glide glide = Glide.get(context);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            glide.clearMemory();
            // clearDiskCache may not run on the main thread, so it gets its own; the method
            // returns before the disk is cleared.
            new Thread(glide::clearDiskCache).start();
        } else {
            // Off the main thread only the disk cache is cleared; clearMemory needs the main
            // thread, so the memory cache stays.
            glide.clearDiskCache();
        }
    }

    private long getFolderSize(File file) {
        // A missing directory counts as 0 bytes instead of failing.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for an unreadable directory; such a directory adds 0.
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }
}
