/*
 * Parses agile encryption info from a stream and holds its header, verifier and decryptor.
 * initialize discards a leading int and reads the header, then the verifier, which reads on from
 * the same stream and uses the header. The decryptor is built last from this object and, unlike
 * the standard info, for any version. Each get method returns its find counterpart's field, which
 * is null until initialize runs.
 */
package com.quaviza.crypto.agile;

import com.quaviza.e.chart.BaseDecryptor;
import com.quaviza.e.chart.EncryptionHeader;
import com.quaviza.e.chart.EncryptionInfo;
import com.quaviza.e.chart.EncryptionVerifier;
import com.quaviza.e.chart.EncryptionVersion;
import com.quaviza.e.chart.EncryptedStreamInput;

import java.io.IOException;

public class AgileInfo implements EncryptionInfo {

    AgileDecryptor decryptor;
    EncryptionVersion version;
    AgileHeader header;
    AgileVerifier verifier;

    @Override
    public BaseDecryptor getDecryptor() {
        return findDecryptor();
    }

    @Override
    public EncryptionHeader getHeader() {
        return findHeader();
    }

    @Override
    public EncryptionVerifier getVerifier() {
        return findVerifier();
    }

    @Override
    public void initialize(EncryptionVersion version, EncryptedStreamInput istr) throws IOException {

        this.version = version;
        istr.readInt();
        header = new AgileHeader(istr);
        verifier = new AgileVerifier(istr, header);
        decryptor = new AgileDecryptor(this);
    }

    public AgileHeader findHeader() {
        return header;
    }


    public AgileVerifier findVerifier() {
        return verifier;
    }

    public AgileDecryptor findDecryptor() {
        return decryptor;
    }

}
