/*
 * Account details nested inside the register, query and unregister requests. They are an int
 * account type plus user id and openid strings, required at tags 0 to 2, and optional access token
 * and app id strings at tags 3 and 4.
 */
package com.tencent.mtt.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * 注册用户帐号信息
 */
@SuppressWarnings("all")
public final class UserAccountInfo extends JceStruct {
    public UserAccountInfo() {
    }

    public int eAccountType = 0; //用户账号类型
    public String sUserId = ""; //用户Id 手机qq帐号 微信号
    public String sOpenid = ""; //openid  uin is encrypted
    public String sAccessToken = ""; //微信accesstoken
    public String sAppId = ""; //微信appid

    public UserAccountInfo(int eAccountType, String sUserId, String sOpenid, String sAccessToken, String sAppId) {
        this.eAccountType = eAccountType;
        this.sUserId = sUserId;
        this.sOpenid = sOpenid;
        this.sAccessToken = sAccessToken;
        this.sAppId = sAppId;
    }

    public void readFrom(JceInputStream _is) {
        this.eAccountType = _is.read(this.eAccountType, 0, true);
        // Tags 1 and 2 are required, so an incoming account without a user id or openid fails to
        // decode.
        this.sUserId = _is.readString(1, true);
        this.sOpenid = _is.readString(2, true);
        this.sAccessToken = _is.readString(3, false);
        this.sAppId = _is.readString(4, false);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.eAccountType, 0);
        // Unlike tags 3 and 4, tags 1 and 2 are written without a null check, since the reader
        // requires them.
        _os.write(this.sUserId, 1);
        _os.write(this.sOpenid, 2);
        if (null != this.sAccessToken) {
            _os.write(this.sAccessToken, 3);
        }
        if (null != this.sAppId) {
            _os.write(this.sAppId, 4);
        }
    }

    static int defaultAccountType;

    static {
        defaultAccountType = 0;
    }
}
