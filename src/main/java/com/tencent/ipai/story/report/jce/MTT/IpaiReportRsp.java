/*
 * Wire form of the report reply: a single required int return code at tag 0, which IpaiReporter
 * treats as success when it is 0.
 */
package com.tencent.ipai.story.report.jce.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class IpaiReportRsp extends JceStruct {
    public int iRet = 0;

    public IpaiReportRsp() {
    }

    public IpaiReportRsp(int iRet) {
        this.iRet = iRet;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.iRet = jceInputStream.read(this.iRet, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(iRet, 0);
    }
}
