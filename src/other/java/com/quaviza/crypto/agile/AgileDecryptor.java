/*
 * Checks a password against the verifier data and, once it matches, builds ciphers keyed per block
 * from the stored secret key. verifyPassword derives a key from the salted password hash and
 * decrypts the verifier and its hash with a block-0 cipher. It keeps the key only if the hash
 * recomputed from the decrypted verifier equals the decrypted hash. getCipher and
 * createDecryptCipher then rely on that stored key, so verifyPassword must succeed before blocks
 * can be decrypted.
 */
package com.quaviza.crypto.agile;

import com.quaviza.e.chart.BaseDecryptor;
import com.quaviza.e.chart.CryptoUtils;
import com.quaviza.e.chart.DecryptionException;
import com.quaviza.e.chart.EncryptionHeader;
import com.quaviza.e.chart.EncryptionInfo;
import com.quaviza.e.chart.EncryptionVerifier;
import com.quaviza.e.chart.HashAlgorithm;
import com.quaviza.e.chart.ByteUtils;
import com.quaviza.e.chart.TextEncoder;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AgileDecryptor extends BaseDecryptor {

    private long offset = -1L;

    protected AgileDecryptor(AgileInfo info) {
        super(info);
    }

    @Override
    public boolean verifyPassword(String password) {
        EncryptionVerifier ver = info.getVerifier();
        SecretKey skey = deriveKey(password, ver);

        try {
            // Block 0 keys the cipher used for the verifier check.
            Cipher cipher = initCipher(null, 0, info, skey, Cipher.DECRYPT_MODE);

            byte encryptedVerifier[] = ver.getEncryptedVerifier();
            byte decryptedVerifier[] = new byte[encryptedVerifier.length];

            // update followed by doFinal on one instance continues the same cipher state, so the
            // hash is not decrypted from a fresh start.
            cipher.update(encryptedVerifier, 0, encryptedVerifier.length, decryptedVerifier);
            setDecryptedVerifier( decryptedVerifier );

            byte decryptedVerifierHash[] = cipher.doFinal(ver.getEncryptedVerifierHash());

            byte[] calcVerifierHash = CryptoUtils.createDigest(ver.getHashAlgorithm()).digest(decryptedVerifier);

            // Arrays.equals also requires equal lengths, unlike the standard decryptor, which
            // trims the decrypted hash before comparing.
            boolean verifierHashMatch = Arrays.equals(calcVerifierHash, decryptedVerifierHash);

            if (verifierHashMatch) {
                setSecretKey( skey );
                return true;
            } else {
                // On a mismatch the stored secret key is left unchanged.
                return false;
            }
        } catch (GeneralSecurityException e) {
            throw new DecryptionException(e);
        }
    }

    @Override
    public Cipher getCipher(Cipher cipher, int blockIndex) {
        // Any GeneralSecurityException is printed and null is returned, so callers must check for
        // null.
        Cipher lookup = null;
        try {
                lookup = createDecryptCipher(cipher, blockIndex);
        } catch (GeneralSecurityException e) {
                e.printStackTrace();
        }
        return  lookup;
    }

    public Cipher createDecryptCipher(Cipher cipher, int blockIndex) throws InvalidKeyException {
            return initCipher(cipher, blockIndex, info, getSecretKey(), Cipher.DECRYPT_MODE);
    }

    /**
     * The per-block key is the hash of the key bytes followed by the 4-byte block index written by
     * ByteUtils.writeLE. It is then resized with padOrTruncate to keySize/8 bytes, e.g. 16 bytes
     * for a 128-bit key.
     */
    protected static Cipher initCipher(
            Cipher cipher, int block, EncryptionInfo info,
            SecretKey key, int cipherMode) throws InvalidKeyException {

        HashAlgorithm hashAlgorithm = info.getVerifier().getHashAlgorithm();
        byte[] blockKey = new byte[4];
        ByteUtils.writeLE(blockKey, 0, (long) block);

        MessageDigest hashAlgo = CryptoUtils.createDigest(hashAlgorithm);
        hashAlgo.update(key.getEncoded());
        byte[] encKey = hashAlgo.digest(blockKey);

        EncryptionHeader header = info.getHeader();
        int keyBits = header.getKeySize();
        int keyBytes = keyBits / 8;
        encKey = CryptoUtils.padOrTruncate(encKey, keyBytes);

        // A 40-bit key gives 5 bytes above, which are then resized again to 16.
        if (keyBits == 40) {
            encKey = CryptoUtils.padOrTruncate(encKey, 16);
        }

        SecretKeySpec encryptKey = new SecretKeySpec(encKey, key.getAlgorithm());

        // When a cipher is passed in, it is re-initialised with the new block key instead of
        // creating another instance.
        if (cipher == null) {
            cipher = CryptoUtils.createCipher(encryptKey, header.getCipherAlgorithm(), null, null, cipherMode);
        } else {
            cipher.init(cipherMode, encryptKey);
        }

        return cipher;
    }
    
    protected static SecretKey deriveKey(String password, EncryptionVerifier ver) {

        // Only the first 255 characters count, so a 300-character password and its 255-character
        // prefix derive the same key.
        String pwStr = (password.length() > 255) ? password.substring(0, 255) : password;
        // The salt and then the encoded password go through one digest with no spin count. The
        // key's algorithm name comes from the verifier's cipher algorithm.
        MessageDigest hashAlgo = CryptoUtils.createDigest(ver.getHashAlgorithm());
        hashAlgo.update(ver.getSalt());
        byte[] pwHash = hashAlgo.digest(TextEncoder.encode(pwStr));

        SecretKey secretKey = new SecretKeySpec(pwHash, ver.getCipherAlgorithm().jceName);

        return secretKey;
    }


}
