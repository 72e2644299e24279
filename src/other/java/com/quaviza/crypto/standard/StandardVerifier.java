/*
 * Reads the verifier block that follows the header: a salt size that must be 16, the 16-byte salt,
 * and 16 further bytes passed to setVerifierHash. It then reads an int kept as verifierHashSize
 * and encrypted key bytes sized by the cipher's keyByteLength. The spin count is fixed at 50000
 * rather than read, and the cipher, chaining and hash settings are copied from the header.
 */
package com.quaviza.crypto.standard;

import com.quaviza.e.chart.DecryptionException;
import com.quaviza.e.chart.EncryptionVerifier;
import com.quaviza.e.chart.EncryptedStreamInput;

public class StandardVerifier extends EncryptionVerifier {

    private final int verifierHashSize;

    protected StandardVerifier(EncryptedStreamInput istr, StandardHeader header) {

        int saltSize = istr.readInt();
        if (saltSize != 16) {
            throw new RuntimeException("Salt size != 16 !?");
        }
        byte salt[] = new byte[16];
        istr.readFully(salt);
        setVerifierSalt( salt );

        byte encryptedVerifier[] = new byte[16];
        istr.readFully(encryptedVerifier);
        setVerifierHash(encryptedVerifier);

        verifierHashSize = istr.readInt();

        byte encryptedKey[] = new byte[header.getCipherAlgorithm().keyByteLength];
        istr.readFully(encryptedKey);
        setEncryptedKey(encryptedKey);

        setSpinCount(50000);
        setCipherAlgorithm(header.getCipherAlgorithm());
        setChainingMode(header.getChainingMode());
        setKeyData(null);
        setHashAlgorithm(header.getHashAlgorithm());
    }


    @Override
    protected void setVerifierSalt(byte[] verifierSalt) {
        // Rejects a null or non-16-byte salt. This also covers AgileVerifier, whose override
        // forwards here.
        if (verifierSalt == null || verifierSalt.length != 16) {
            throw new DecryptionException("invalid verifier salt");
        }
        super.setVerifierSalt( verifierSalt );
    }

    @Override
    protected void setVerifierHash(byte[] verifierHash) {
        super.setVerifierHash( verifierHash );
    }

    @Override
    protected void setEncryptedKey(byte[] encryptedKey) {
        super.setEncryptedKey( encryptedKey );
    }
}
