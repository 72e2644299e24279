/*
 * Request that asks whether an account is registered, carrying a GUID string, a QUA string and a
 * nested UserAccountInfo as optional Jce tags 0 to 2. writeTo omits any field that is null, and
 * readFrom decodes the account through the static empty UserAccountInfo prototype.
 */
package com.tencent.mtt.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * 接口：查询是否已注册
 */
@SuppressWarnings("all")
public final class TXFileQueryRegisterReq extends JceStruct {
    public TXFileQueryRegisterReq() {
    }

    public String sGUID = "";
    public String sQua = "";
    public UserAccountInfo stAccount = null;

    public TXFileQueryRegisterReq(String sGUID, String sQua, UserAccountInfo stAccount) {
        this.sGUID = sGUID;
        this.sQua = sQua;
        this.stAccount = stAccount;
    }

    public void readFrom(JceInputStream _is) {
        this.sGUID = _is.readString(0, false);
        this.sQua = _is.readString(1, false);
        // Decoding the nested account runs UserAccountInfo's own readFrom, whose first three tags
        // are required.
        this.stAccount = (UserAccountInfo) _is.read(defaultAccount, 2, false);
    }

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
