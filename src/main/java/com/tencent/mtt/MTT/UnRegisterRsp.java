/*
 * Unregister reply holding an IDCenterResponseHeader at tag 0 and a map from string names to float
 * amounts at tag 1. Both are optional, and both are left out of the message when null.
 */
package com.tencent.mtt.MTT;

import MTT.IDCenterResponseHeader;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public final class UnRegisterRsp extends JceStruct {
    public UnRegisterRsp() {
    }

    public IDCenterResponseHeader stRspHeader = null;
    public Map<String, Float> mapBusinessAssets = null;

    public UnRegisterRsp(IDCenterResponseHeader stRspHeader, Map<String, Float> mapBusinessAssets) {
        this.stRspHeader = stRspHeader;
        this.mapBusinessAssets = mapBusinessAssets;
    }

    public void readFrom(JceInputStream _is) {
        // The header and the map are read through static prototypes set up in the class
        // initializer; the header prototype is an empty IDCenterResponseHeader.
        this.stRspHeader = (IDCenterResponseHeader) _is.read(defaultStRspHeader, 0, false);
        this.mapBusinessAssets = (Map<String, Float>) _is.read(defaultMapBusinessAssets, 1, false);
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.stRspHeader) {
            _os.write((JceStruct) this.stRspHeader, 0);
        }
        if (null != this.mapBusinessAssets) {
            _os.write((Map<String, Float>) this.mapBusinessAssets, 1);
        }
    }

    static IDCenterResponseHeader defaultStRspHeader;
    static Map<String, Float> defaultMapBusinessAssets;

    static {
        defaultStRspHeader = new IDCenterResponseHeader();
        // One empty-string key mapped to 0F gives the map prototype a String and a Float, so that
        // tag 1 decodes with those types.
        defaultMapBusinessAssets = new HashMap<String, Float>();
        String elementDefaultMapBusinessAssets = "";
        Float keyDefaultMapBusinessAssets = 0F;
        defaultMapBusinessAssets.put(elementDefaultMapBusinessAssets, keyDefaultMapBusinessAssets);
    }
}
