// Stand-in for the Shiply upgrade SDK's FileUtils: file creation, ranged copy and removal.
package com.tencent.upgrade.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtils {

    /** Creates the file and its parent folders if they are missing. */
    public static void createFile(String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create folder " + parent);
        }
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create file " + path);
        }
    }

    /** Copies length bytes of src starting at position into dst (overwritten); returns the bytes copied. */
    public static long copyFileUsingFileChannels(File src, File dst, long position, long length) throws IOException {
        try (FileChannel in = new FileInputStream(src).getChannel();
             FileChannel out = new FileOutputStream(dst).getChannel()) {
            long copied = 0;
            while (copied < length) {
                long n = in.transferTo(position + copied, length - copied, out);
                if (n <= 0) {
                    break;
                }
                copied += n;
            }
            return copied;
        }
    }

    public static void deleteFileIfExit(String path) {
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            LogUtil.e("FileUtils", "delete failed " + path);
        }
    }
}
