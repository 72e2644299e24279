/*
 * Wraps a list of OperationBit records as one required Jce field at tag 0. The constructor leaves
 * operationBits null, so it stays null until readFrom fills it.
 */
package com.tencent.mtt.browser.file.banner.wup;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class GetBannerRsp extends JceStruct {
    /**
     * A shared one-element sample list, built once in the static block, whose element tells the
     * reader which type to decode.
     */
    static ArrayList<OperationBit> bitsTemplate;
    public ArrayList<OperationBit> operationBits;

    static {
        GetBannerRsp.bitsTemplate = new ArrayList<OperationBit>();
        GetBannerRsp.bitsTemplate.add(new OperationBit());
    }

    public GetBannerRsp() {
        this.operationBits = null;
    }

    public void readFrom(JceInputStream jceInputstream) {
        this.operationBits = jceInputstream.read(GetBannerRsp.bitsTemplate, 0,
                true);
    }

    public void writeTo(JceOutputStream jceOutputstream) {
        jceOutputstream.write(this.operationBits, 0);
    }
}
