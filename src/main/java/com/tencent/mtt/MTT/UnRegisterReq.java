/*
 * Unregister request carrying a guid string, a second id string, an IDCenterIdStruct and a map
 * from integer keys to IDCenterTokenStruct tokens as optional Jce tags 0 to 3. writeTo emits only
 * non-null fields. readFrom decodes the nested struct and the map using static prototypes built
 * once in the class initializer.
 */
package com.tencent.mtt.MTT;

import MTT.IDCenterIdStruct;
import MTT.IDCenterTokenStruct;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public final class UnRegisterReq extends JceStruct {
    public UnRegisterReq() {
    }

    public String sGuid = "";
    public String sQBID = "";
    public IDCenterIdStruct stId = null;
    public Map<Integer, IDCenterTokenStruct> mapTokens = null;

    public UnRegisterReq(String sGuid, String sQBID, IDCenterIdStruct stId, Map<Integer, IDCenterTokenStruct> mapTokens) {
        this.sGuid = sGuid;
        this.sQBID = sQBID;
        this.stId = stId;
        this.mapTokens = mapTokens;
    }

    public void readFrom(JceInputStream _is) {
        this.sGuid = _is.readString(0, false);
        this.sQBID = _is.readString(1, false);
        this.stId = (IDCenterIdStruct) _is.read(defaultStId, 2, false);
        // defaultMapTokens is passed as a sample so that the stream knows to build
        // IDCenterTokenStruct values under Integer keys.
        this.mapTokens = (Map<Integer, IDCenterTokenStruct>) _is.read(defaultMapTokens, 3, false);
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.sGuid) {
            _os.write(this.sGuid, 0);
        }
        if (null != this.sQBID) {
            _os.write(this.sQBID, 1);
        }
        if (null != this.stId) {
            _os.write((JceStruct) this.stId, 2);
        }
        if (null != this.mapTokens) {
            _os.write((Map<Integer, IDCenterTokenStruct>) this.mapTokens, 3);
        }
    }

    static IDCenterIdStruct defaultStId;
    static Map<Integer, IDCenterTokenStruct> defaultMapTokens;

    static {
        // The prototype map needs one entry, because an empty map offers no key or value to take
        // types from; the zero key and the empty token are just samples of each type.
        defaultStId = new IDCenterIdStruct();
        defaultMapTokens = new HashMap<Integer, IDCenterTokenStruct>();
        Integer elementDefaultMapTokens = 0;
        IDCenterTokenStruct keyDefaultMapTokens = new IDCenterTokenStruct();
        defaultMapTokens.put(elementDefaultMapTokens, keyDefaultMapTokens);
    }
}
