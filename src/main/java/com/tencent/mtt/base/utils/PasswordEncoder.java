/*
 * Hashes the UTF-8 bytes with MessageDigest; the result is always 16 bytes.
 */
package com.tencent.mtt.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a password into what is sent for it: the MD5 digest of its UTF-8 bytes, never the text.
 */
public class PasswordEncoder {
    public static byte[] encode(String password) {
        try {
            return MessageDigest.getInstance("MD5").digest(
                    (password == null ? "" : password).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
