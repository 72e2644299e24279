/*
 * Holds a phone-number response as a JCE struct: a required header struct at tag 0, an optional
 * message at tag 1 and a result code at tag 2.
 */
package com.tencent.mtt.browser.file.crypto.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class PhoneNumRsp extends JceStruct {
    /**
     * A shared prototype passed to stream.read so the reader knows which struct type to decode at
     * tag 0; the static block creates it once.
     */
    static PhoneNumRspHdr hdrTemplate;
    public PhoneNumRspHdr header;
    public String message;
    public int resultCode;

    public PhoneNumRsp() {
        header = null;
        message = "";
        resultCode = 0;
    }

    @Override
    public void readFrom(JceInputStream stream) {
        header = (PhoneNumRspHdr)stream.read(hdrTemplate, 0, true);
        message = stream.readString(1, false);
        resultCode = stream.read(resultCode, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.header, 0);
        // The message is optional on read, so a null message is skipped when writing.
        if (this.message != null) {
            stream.write(this.message, 1);
        }
        stream.write(this.resultCode, 2);
    }

    static {
        PhoneNumRsp.hdrTemplate = new PhoneNumRspHdr();
    }
}
