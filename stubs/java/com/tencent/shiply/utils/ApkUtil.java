// Stand-in for the Shiply diff module's ApkUtil: finds where an apk's APK Signing Block starts, i.e. how many bytes of
// zip data precede it.
package com.tencent.shiply.utils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;

public class ApkUtil {

    private static final int EOCD_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    /** Offset of the APK Signing Block in the apk. */
    public static long a(FileChannel channel) throws SignatureNotFoundException, IOException {
        long centralDirOffset = findCentralDirOffset(channel);
        if (centralDirOffset < 32) {
            throw new SignatureNotFoundException("no room for an APK Signing Block");
        }
        // the block ends with: size (uint64), magic (16 bytes), right before the central directory
        ByteBuffer footer = read(channel, centralDirOffset - 24, 24);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new SignatureNotFoundException("no APK Signing Block before the central directory");
        }
        long blockSize = footer.getLong(0);
        long blockOffset = centralDirOffset - blockSize - 8;
        if (blockSize < 24 || blockOffset < 0 || read(channel, blockOffset, 8).getLong(0) != blockSize) {
            throw new SignatureNotFoundException("bad APK Signing Block size " + blockSize);
        }
        return blockOffset;
    }

    private static long findCentralDirOffset(FileChannel channel) throws IOException {
        long size = channel.size();
        if (size < EOCD_SIZE) {
            throw new IOException("not a zip file");
        }
        int maxCommentLength = (int) Math.min(size - EOCD_SIZE, 0xffff);
        ByteBuffer tail = read(channel, size - EOCD_SIZE - maxCommentLength, EOCD_SIZE + maxCommentLength);
        for (int commentLength = 0; commentLength <= maxCommentLength; commentLength++) {
            int eocd = maxCommentLength - commentLength;
            if (tail.getInt(eocd) == EOCD_SIGNATURE && (tail.getShort(eocd + 20) & 0xffff) == commentLength) {
                return tail.getInt(eocd + 16) & 0xffffffffL;
            }
        }
        throw new IOException("zip end of central directory not found");
    }

    private static ByteBuffer read(FileChannel channel, long position, int length) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            if (channel.read(buffer, position + buffer.position()) < 0) {
                throw new IOException("unexpected end of file");
            }
        }
        buffer.flip();
        return buffer;
    }
}
