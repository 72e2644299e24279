/*
 * Single-shot DES and triple-DES encryption and decryption in ECB mode with PKCS5 padding. Each
 * call builds its key and cipher from scratch and returns the whole output at once. Any key, mode
 * or cipher error becomes a null result instead of an exception.
 */
package com.tencent.common.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

/**
 * DES and 3DES over the platform's ciphers, with the key given by the caller.
 */
public class DesUtils {

    // 8-byte DES key of the GUID store (placeholder value)
    public static final byte[] MTT_KEY = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 };
    // 8-byte DES key of the MAC address sent with the GUID request (placeholder value)
    public static final byte[] MAC_KEY = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * mode 1 encrypts, 0 decrypts (Cipher.ENCRYPT_MODE is 1 too); null when data is empty or the
     * cipher fails.
     */
    public static byte[] DesEncrypt(byte[] key, byte[] data, int mode) {
        if (key == null || data == null || data.length == 0) {
            return null;
        }
        try {
            // DESKeySpec reads the first 8 bytes of key and throws for a shorter key, which the
            // catch turns into null.
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // Any mode other than 1 decrypts, so Cipher.DECRYPT_MODE (2) works as well as 0.
            cipher.init(mode == 1 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secretKey);
            // PKCS5 padding rounds encrypted output up to the next multiple of 8 bytes: 5 bytes in
            // gives 8 out, and 8 in gives 16; decrypting data whose padding is wrong throws and
            // gives null.
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * mode is a Cipher mode (Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE); null when data is empty or
     * the cipher fails.
     */
    public static byte[] Des3Encrypt(byte[] key, byte[] data, int mode) {
        if (key == null || data == null || data.length == 0) {
            return null;
        }
        try {
            // DESedeKeySpec needs at least 24 key bytes; a shorter key throws, and the call
            // returns null.
            SecretKey secretKey = SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key));
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            // mode goes to the cipher unchanged, so unlike DesEncrypt any value that is not a
            // Cipher mode makes init throw, and the call returns null.
            cipher.init(mode, secretKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
