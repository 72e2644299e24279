/*
 * Holds the header nested in a phone-number response: a required code at tag 0 and an optional
 * message at tag 1.
 */
package com.tencent.mtt.browser.file.crypto.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class PhoneNumRspHdr extends JceStruct {
    public int code;
    public String msg;

    public PhoneNumRspHdr() {
        // The code stays -1 until readFrom replaces it.
        code = -1;
        msg = "";
    }

    @Override
    public void readFrom(JceInputStream stream) {
        code = stream.read(code, 0, true);
        msg = stream.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.code, 0);
        if (this.msg != null) {
            stream.write(this.msg, 1);
        }
    }
}
