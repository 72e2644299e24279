/*
 * Static byte-array helpers for lowercase hex encoding and decoding, concatenation, slicing and
 * content checks. Null input gives an empty, null or true result rather than an exception.
 */
package com.tencent.common.utils;

import java.util.Arrays;

public class ByteUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String byteToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        // Two characters per byte, high nibble first.
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask drops the sign bits that the shift keeps for negative bytes: -1 (0xFF) >> 4
            // is still -1, and & 0xF gives 15, so that byte prints as "ff".
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xF];
            out[i * 2 + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }

    /**
     * The bytes of a hex string ("0a1B..."); null when it is empty, odd-length or not hex.
     */
    public static byte[] hexStringToByte(String hex) {
        if (hex == null || hex.length() == 0 || hex.length() % 2 != 0) {
            return null;
        }
        // Example: "0a1B" gives two bytes, 0x0a and 0x1b, because Character.digit accepts both
        // upper and lower case.
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(i * 2), 16);
            int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
            // One non-hex character makes the whole result null, never a partial array.
            if (hi < 0 || lo < 0) {
                return null;
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /**
     * Compares contents; two nulls count as equal, and one null against an array as unequal.
     */
    public static boolean EqualBytes(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    /**
     * A null or empty array counts as all zero.
     */
    public static boolean isAllZeroBytes(byte[] bytes) {
        if (bytes == null) {
            return true;
        }
        for (byte b : bytes) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null side counts as empty, so the result is never null; for example, {1,2} and null give a
     * new array {1,2}.
     */
    public static byte[] comByte(byte[] a, byte[] b) {
        byte[] first = a != null ? a : new byte[0];
        byte[] second = b != null ? b : new byte[0];
        byte[] out = new byte[first.length + second.length];
        System.arraycopy(first, 0, out, 0, first.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }

    /**
     * length bytes from start, or all bytes from start when length is negative; null when out of
     * range.
     */
    public static byte[] subByte(byte[] bytes, int start, int length) {
        if (bytes == null || start < 0 || start > bytes.length) {
            return null;
        }
        // Example: with 5 bytes, start 2 and length -1, len is 3 and the copy holds bytes 2 to 4;
        // start equal to the array length with length 0 or -1 gives an empty array.
        int len = length < 0 ? bytes.length - start : length;
        if (start + len > bytes.length) {
            return null;
        }
        return Arrays.copyOfRange(bytes, start, start + len);
    }
}
