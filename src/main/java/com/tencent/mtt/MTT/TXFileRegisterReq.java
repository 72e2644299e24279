/*
 * Registration request with the same three-tag layout as the query and unregister requests: GUID
 * at tag 0, QUA at tag 1 and account details at tag 2, all optional when read.
 */
package com.tencent.mtt.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * 接口：注册账户
 */
@SuppressWarnings("all")
public final class TXFileRegisterReq extends JceStruct {
    public TXFileRegisterReq() {
    }

    public String sGUID = "";                //GUID
    public String sQua = "";                //QUA
    public UserAccountInfo stAccount = null;  //账户信息

    public TXFileRegisterReq(String sGUID, String sQua, UserAccountInfo stAccount) {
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
     * Null fields are omitted, which avoids writing a null string or struct; a non-null empty
     * string is still written.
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

    /**
     * Prototype that tells readFrom to decode tag 2 as a UserAccountInfo.
     */
    static UserAccountInfo defaultAccount;

    static {
        defaultAccount = new UserAccountInfo();
    }
}
