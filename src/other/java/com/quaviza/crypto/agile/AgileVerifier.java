/*
 * Verifier with the same stream layout as StandardVerifier. Each override only forwards to it, so
 * the 16-byte salt check still applies.
 */
package com.quaviza.crypto.agile;

import com.quaviza.crypto.standard.StandardVerifier;
import com.quaviza.e.chart.EncryptedStreamInput;

public class AgileVerifier extends StandardVerifier {

    protected AgileVerifier(EncryptedStreamInput istr, AgileHeader header) {
        super(istr, header);
    }

    @Override
    protected void setVerifierSalt(byte[] verifierSalt) {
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
