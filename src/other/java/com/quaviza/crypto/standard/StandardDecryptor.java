/*
 * Verifies a password and supplies ECB decrypt ciphers for the non-agile scheme. deriveKey turns
 * the password, salt and spin count into key bytes through a chain of hashes. verifyPassword
 * decrypts the verifier and its hash with that key and stores the key only when they agree.
 * getCipher later builds its ciphers from the stored key.
 */
package com.quaviza.crypto.standard;

import com.quaviza.e.chart.BaseDecryptor;
import com.quaviza.e.chart.ChainingMode;
import com.quaviza.e.chart.CryptoUtils;
import com.quaviza.e.chart.DecryptionException;
import com.quaviza.e.chart.EncryptionHeader;
import com.quaviza.e.chart.EncryptionInfo;
import com.quaviza.e.chart.EncryptionVerifier;
import com.quaviza.e.chart.HashAlgorithm;
import com.quaviza.e.chart.ByteUtils;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class StandardDecryptor extends BaseDecryptor {

    private long offset = -1L;

	protected StandardDecryptor(EncryptionInfo info) {
        super(info);
    }

    @Override
    public boolean verifyPassword(String password) {

        EncryptionVerifier ver = info.getVerifier();
        SecretKey skey = deriveKey(password, ver, getKeySize());
        Cipher cipher = createEcbCipher(skey);

        try {

            // Each doFinal resets the cipher, so the verifier and the hash are decrypted
            // independently with the same key.
            byte decryptedVerifier[] = cipher.doFinal(ver.getEncryptedVerifier());
            setDecryptedVerifier( decryptedVerifier );

            byte[] calcVerifierHash = CryptoUtils.createDigest(ver.getHashAlgorithm()).digest(decryptedVerifier);

            byte decryptedVerifierHash[] = cipher.doFinal(ver.getEncryptedVerifierHash());


            // The decrypted hash can be longer than the digest because of block padding. A SHA-1
            // digest is 20 bytes, for example, so only the first 20 decrypted bytes are compared.
            boolean verifierHashMatch = Arrays.equals(calcVerifierHash, Arrays.copyOf(decryptedVerifierHash, calcVerifierHash.length));

                if (verifierHashMatch) {
                    setSecretKey( skey );
                    return true;
                } else {
                    return false;
                }

        } catch (GeneralSecurityException e) {
            throw new DecryptionException(e);
        }
    }

          /**
     * Derive the encryption key for non-agile encryption.
     */
    protected static SecretKey deriveKey(String password, EncryptionVerifier ver, int keySize) {

        HashAlgorithm hashAlgo = ver.getHashAlgorithm();
        byte[] pwHash = CryptoUtils.hashPassword(password, hashAlgo, ver.getSalt(), ver.getSpinCount());

        byte[] blockKey = new byte[4];
        // Block index 0 is written into the 4-byte block key before hashWithBlockKey mixes it in.
        ByteUtils.writeLE(blockKey, 0, 0);

        pwHash = CryptoUtils.hashWithBlockKey(pwHash, hashAlgo, blockKey, hashAlgo.hashSize);

        // the key is taken from the concatenated hashes of the value padded with 0x36 and with 0x5C
        byte[] hash1 = hashWithPad(pwHash, (byte) 0x36);
        byte[] hash2 = hashWithPad(pwHash, (byte) 0x5C);

        byte[] pb = new byte[hash1.length+hash2.length];
        System.arraycopy(hash1, 0, pb, 0, hash1.length);
        System.arraycopy(hash2, 0, pb, hash1.length, hash2.length);

        // The two SHA-1 digests give 40 bytes, and the key is their first keySize bytes. A keySize
        // of 16 takes the first 16 bytes of hash1, and copyOf zero-fills any length beyond 40.
        byte[] keyHash = Arrays.copyOf(pb, keySize);
        SecretKey secretKey = new SecretKeySpec(keyHash, ver.getCipherAlgorithm().jceName);

        return secretKey;
    }

    /**
     * XORs the hash into a 64-byte buffer of pad bytes and digests the result with SHA-1, whatever
     * the verifier's algorithm. For example, hash byte 0x12 with pad 0x36 gives 0x24. pwHash must
     * be at most 64 bytes, or the loop throws ArrayIndexOutOfBoundsException.
     */
    protected static byte[] hashWithPad(byte[] pwHash, byte pad) {
        byte[] buf = new byte[64];
        Arrays.fill(buf, pad);
        for (int i=0; i<pwHash.length; i++) {
            buf[i] ^= pwHash[i];
        }

        return CryptoUtils.createDigest(HashAlgorithm.sha1).digest(buf);
    }

    @Override
    public Cipher getCipher(Cipher cipher, int blockIndex) {
        // The cipher and blockIndex arguments are ignored. Every call makes a fresh ECB cipher
        // from the key stored by verifyPassword.
        Cipher lookup = createEcbCipher(getSecretKey());
        return lookup;
    }

    private Cipher createEcbCipher(SecretKey key) {
        EncryptionHeader header = info.getHeader();
        ChainingMode chainMode = header.getChainingMode();
        // The assert runs only when assertions are enabled. StandardHeader always sets ecb.
        assert (chainMode == ChainingMode.ecb);
        return CryptoUtils.createCipher(key, header.getCipherAlgorithm(), chainMode, null, Cipher.DECRYPT_MODE);
    }


}
