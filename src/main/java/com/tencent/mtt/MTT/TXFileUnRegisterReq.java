/*
 * Unregister request that mirrors the registration request: optional GUID, QUA and UserAccountInfo
 * at tags 0, 1 and 2, encoded by writeTo and decoded by readFrom in that tag order.
 */
package com.tencent.mtt.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

@SuppressWarnings("all")
public final class TXFileUnRegisterReq extends JceStruct {
    public TXFileUnRegisterReq() {
    }

    public String sGUID = "";
    public String sQua = "";
    public UserAccountInfo stAccount = null;

    public TXFileUnRegisterReq(String sGUID, String sQua, UserAccountInfo stAccount) {
        this.sGUID = sGUID;
        this.sQua = sQua;
        this.stAccount = stAccount;
    }

    public void readFrom(JceInputStream _is) {
        this.sGUID = _is.readString(0, false);
        this.sQua = _is.readString(1, false);
        this.stAccount = (UserAccountInfo) _is.read(defaultAccount, 2, false);
    }

    /**
     * Each field is guarded so that null values are simply absent on the wire; the tag numbers
     * here must match those in readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.sGUID) {
            _os.write(this.sGUID, 0);
        }
        if (null != this.sQua) {
            _os.write(this.sQua, 1);
        }
        if (null != this.stAccount) {
            _os.write((JceStruct) this.stAccount, 2);
        }
    }

    static UserAccountInfo defaultAccount;

    static {
        defaultAccount = new UserAccountInfo();
    }
}
