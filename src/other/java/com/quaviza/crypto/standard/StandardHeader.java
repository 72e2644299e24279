/*
 * Reads the fixed header fields in stream order: flags, extra size, cipher and hash ids, key size
 * and crypto mode id. It then skips eight bytes and reads an optional name made of 16-bit
 * characters. A key size of 0 becomes 40, and the chaining mode is always set to ecb.
 */
package com.quaviza.crypto.standard;

import com.quaviza.e.chart.ChainingMode;
import com.quaviza.e.chart.CipherAlgorithm;
import com.quaviza.e.chart.CryptoMode;
import com.quaviza.e.chart.EncryptionHeader;
import com.quaviza.e.chart.HashAlgorithm;
import com.quaviza.e.chart.EncryptedStreamInput;

import java.io.IOException;
import java.io.InputStream;

public class StandardHeader extends EncryptionHeader {

    protected StandardHeader(EncryptedStreamInput istr) throws IOException {

        setFlags( istr.readInt() );
        setSizeExtra( istr.readInt() );
        setCipherAlgorithm( CipherAlgorithm.fromId( istr.readInt() ) );
        setHashAlgorithm( HashAlgorithm.fromId( istr.readInt() ) );
        int keySizeBits = istr.readInt();
        setKeySize( (keySizeBits == 0) ? 40 : keySizeBits );
        setEffectiveKeySize(getKeySize());
        setCryptoMode(CryptoMode.fromId(istr.readInt()));
        istr.readLong();

        ((InputStream) istr).mark(5);
        // The mark and reset around this read peek at four bytes, so istr must be an InputStream
        // that supports mark. A value of 16 matches the salt size StandardVerifier reads next,
        // meaning no name is present.
        int marker = istr.readInt();
        ((InputStream) istr).reset();
        if (marker != 16) {
            StringBuilder buf = new StringBuilder();
            char chr;
            // Reads 16-bit characters until it reaches a zero one; for example, 0x41, 0x42, 0
            // gives "AB".
            while ((chr = (char)istr.readShort()) != 0) {
                buf.append(chr);
            }
            setCspName( buf.toString() );
        } else {
            setCspName( "" );
        }

        setChainingMode(ChainingMode.ecb);

        setKeyData(null);
    }
}
