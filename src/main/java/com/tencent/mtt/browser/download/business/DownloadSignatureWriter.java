package com.tencent.mtt.browser.download.business;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Writes the distribution signature that the server gives for a downloaded app into the comment
 * of the app's archive (the end of its central directory), in place of the comment it had.
 */
public class DownloadSignatureWriter {

    static final int END_SIGNATURE = 0x06054b50;
    static final int END_LENGTH = 22;
    static final int MAX_COMMENT = 0xffff;

    public static void writeSignature(File apk, String signature) throws IOException {
        byte[] comment = signature.getBytes(StandardCharsets.UTF_8);
        if (comment.length > MAX_COMMENT) {
            throw new IOException("signature too long");
        }
        RandomAccessFile file = new RandomAccessFile(apk, "rw");
        try {
            long end = findEnd(file);
            if (end < 0) {
                throw new IOException("not a zip archive");
            }
            file.seek(end + END_LENGTH - 2);
            file.write(comment.length & 0xff);
            file.write((comment.length >> 8) & 0xff);
            file.write(comment);
            file.setLength(end + END_LENGTH + comment.length);
        } finally {
            file.close();
        }
    }

    /**
     * Where the end record starts: the last one whose comment length reaches the file's end.
     */
    static long findEnd(RandomAccessFile file) throws IOException {
        long length = file.length();
        long from = Math.max(0, length - END_LENGTH - MAX_COMMENT);
        for (long pos = length - END_LENGTH; pos >= from; pos--) {
            file.seek(pos);
            if (Integer.reverseBytes(file.readInt()) == END_SIGNATURE) {
                file.seek(pos + END_LENGTH - 2);
                int commentLength = file.read() | (file.read() << 8);
                if (pos + END_LENGTH + commentLength == length) {
                    return pos;
                }
            }
        }
        return -1;
    }
}
