/*
 * Parses the non-agile encryption info from one stream and exposes its header, verifier and
 * decryptor. initialize skips a leading int, then reads the header and the verifier in that order.
 * The order matters because the verifier reads the bytes right after the header and takes its
 * algorithms from it. Each get method returns the same object as its find counterpart, and all are
 * null until initialize has run.
 */
package com.quaviza.crypto.standard;

import com.quaviza.e.chart.BaseDecryptor;
import com.quaviza.e.chart.EncryptionHeader;
import com.quaviza.e.chart.EncryptionInfo;
import com.quaviza.e.chart.EncryptionVerifier;
import com.quaviza.e.chart.EncryptionVersion;
import com.quaviza.e.chart.EncryptedStreamInput;

import java.io.IOException;

public class StandardInfo implements EncryptionInfo {
    StandardHeader header;
    StandardVerifier verifier;
    StandardDecryptor decryptor;
    EncryptionVersion version;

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

        // The value of this int is discarded; reading it only advances the stream to the header.
        istr.readInt();

        header = new StandardHeader(istr);

        verifier = new StandardVerifier(istr, header);

        // A decryptor exists only for major version 3 or 4 with minor 2. For any other version
        // getDecryptor returns null.
        if (version.getMinorVersion() == 2 && (version.getMajorVersion() == 3 || version.getMajorVersion() == 4)) {
            decryptor = new StandardDecryptor(this);
        }
    }

    public StandardHeader findHeader() {
        return header;
    }


    public StandardVerifier findVerifier() {
        return verifier;
    }

    public StandardDecryptor findDecryptor() {
        return decryptor;
    }


}
