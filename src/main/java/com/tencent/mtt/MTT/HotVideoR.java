/*
 * Carries a list of HotVideoInfo records as tag 0 of a Jce message. readFrom rebuilds the list
 * from a stream and writeTo writes it back, with the static one-element sample list guiding how
 * elements are decoded.
 */
package com.tencent.mtt.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

@SuppressWarnings("all")
public final class HotVideoR extends JceStruct {
    public HotVideoR() {
    }

    public ArrayList<HotVideoInfo> vHotVideoInfo = null;

    public HotVideoR(ArrayList<HotVideoInfo> vHotVideoInfo) {
        this.vHotVideoInfo = vHotVideoInfo;
    }

    public void readFrom(JceInputStream _is) {
        // Tag 0 is required, so decoding fails when the list is absent instead of quietly leaving
        // the field null.
        this.vHotVideoInfo = (ArrayList<HotVideoInfo>) _is.read(defaultHotVideoInfos, 0, true);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.vHotVideoInfo, 0);
    }

    static ArrayList<HotVideoInfo> defaultHotVideoInfos;

    static {
        defaultHotVideoInfos = new ArrayList<HotVideoInfo>();
        HotVideoInfo var_hotVideoInfo = new HotVideoInfo();
        defaultHotVideoInfos.add(var_hotVideoInfo);
    }
}
