/*
 * Wire form of a report request. It holds a report type at tag 0 and a string map at tag 1;
 * writeTo writes both, and readFrom reads both back as required fields.
 */
package com.tencent.ipai.story.report.jce.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class IpaiReportReq extends JceStruct {
	/**
	 * Holds one String entry, so readFrom can pass it as the sample map that tells the stream the
	 * key and value types for tag 1.
	 */
	static Map<String, String> defaultKeyValue = new HashMap<>();

    static {
        defaultKeyValue.put("", "");
    }

    public int iReportType = 0;
    public Map<String, String> mpKeyValue = null;

    public IpaiReportReq() {
    }

    public IpaiReportReq(int iReportType, Map<String, String> mpKeyValue) {
        this.iReportType = iReportType;
        this.mpKeyValue = mpKeyValue;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.iReportType = jceInputStream.read(this.iReportType, 0, true);
        this.mpKeyValue = (Map) jceInputStream.read(defaultKeyValue, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(iReportType, 0);
        jceOutputStream.write(mpKeyValue, 1);
    }
}
