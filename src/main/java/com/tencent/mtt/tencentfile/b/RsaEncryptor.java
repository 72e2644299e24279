/*
 * Encrypts a text parameter with an RSA public key given as Base64 text. The text is URL-encoded,
 * encrypted as one PKCS#1 v1.5 block, and the cipher bytes are Base64-encoded. Every failure ends
 * in encryptParam's catch, which returns null.
 */
package com.tencent.mtt.tencentfile.b;

import android.text.TextUtils;
import android.util.Base64;

import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor {
    public static String encryptParam(String param, String encryptKey) {
        String param_str = null;
        String rsa_param = null;

        try {
            // URL-encoding first leaves only ASCII, so getBytes gives the same bytes under any
            // default charset. One RSA block holds at most the modulus length minus 11 bytes;
            // longer input throws IllegalBlockSizeException and the method returns null.
            String encodeParam = URLEncoder.encode(param, "UTF-8");

            rsa_param = encodeBase64(rsaEncrypt(encodeParam.getBytes(), encryptKey));

            param_str = rsa_param;
        } catch (Exception e) {

        }
        return param_str;
    }

    private static String encodeBase64(byte[] bytes) {
        if (bytes == null || bytes.length == 0)
            return null;
        // DEFAULT mode breaks lines every 76 characters and adds a trailing newline.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    private static byte[] decodeBase64(String key) {
        // An empty key gives null keyBytes; the X509EncodedKeySpec constructor then throws
        // NullPointerException, which encryptParam catches.
        if (TextUtils.isEmpty(key))
            return null;
        return Base64.decode(key, Base64.DEFAULT);
    }

    private static byte[] rsaEncrypt(byte[] data, String publicKeyText) throws Exception {
        byte[] keyBytes = decodeBase64(publicKeyText);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            throw e;
        } catch (InvalidKeySpecException e) {
            throw e;
        } catch (NoSuchPaddingException e) {
            throw e;
        } catch (InvalidKeyException e) {
            throw e;
        } catch (IllegalBlockSizeException e) {
            throw e;
        } catch (BadPaddingException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }
}
