/*
 * Copies an inclusive range of bytes out of a stream into a new array.
 */
package com.quaviza.drawing;

import java.io.IOException;
import java.io.InputStream;

public class ByteRangeReader {
    /**
     * Reads bytes start to end, both inclusive; an end below 0 reads to the end of the stream. A
     * start below 0 gives null.
     */
    public static byte[] readRange(InputStream is, int start, int end) throws IOException {
        if (is == null || start < 0) {
            return null;
        }
        long skipped = 0;
        while (skipped < start) {
            long n = is.skip(start - skipped);
            // When skip makes no progress, one byte is read to move forward; reaching the end of
            // the stream before start gives null.
            if (n <= 0) {
                if (is.read() == -1) {
                    return null;
                }
                n = 1;
            }
            skipped += n;
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[16 * 1024];
        // The length is inclusive, so start 10 and end 19 read 10 bytes. An end below start makes
        // this zero or less, which gives an empty array; a stream that ends early gives a shorter
        // array.
        long remaining = end < 0 ? Long.MAX_VALUE : (long) end - start + 1;
        while (remaining > 0) {
            int read = is.read(buffer, 0, (int) Math.min(buffer.length, remaining));
            if (read == -1) {
                break;
            }
            out.write(buffer, 0, read);
            remaining -= read;
        }
        return out.toByteArray();
    }
}
