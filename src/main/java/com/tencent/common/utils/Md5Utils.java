/*
 * Computes MD5 digests with the JDK MessageDigest. The byte overload returns the 16 raw digest
 * bytes; the string overload encodes to UTF-8, digests, and writes the result as hex.
 */
package com.tencent.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * The MD5 of the UTF-8 bytes of s, as 32 lowercase hex digits; null for null.
     */
    public static String getMD5(String s) {
        if (s == null) {
            return null;
        }
        byte[] digest = getMD5(s.getBytes(StandardCharsets.UTF_8));
        if (digest == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(32);
        for (byte b : digest) {
            // Writes two digits per byte, high nibble first. The & 0xf drops the sign bits that a
            // negative byte gets from >>, so 0x0a gives "0a" and 0xff gives "ff", and the text
            // stays 32 characters.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    public static byte[] getMD5(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
