/*
 * Data of one account, where mType decides which id and token fields apply: a QQ account uses qq
 * and A2, and every other type uses openid and access_token.
 */
package com.tencent.mtt.base.account;

import android.text.TextUtils;

/**
 * A signed-in account: its type (QQ, WeChat or QQ connect), ids, tokens and profile.
 */
public class AccountInfo {

    /**
     * Compared with == and never as bit flags, so a combined value such as 3 matches no type.
     */
    public static final byte TYPE_QQ = 1;
    public static final byte TYPE_WX = 2;
    public static final byte TYPE_CONNECT = 4;

    public byte mType;
    public String qbId;
    public String qq;
    public String A2;
    public String sid;
    public String openid;
    public String unionid;
    public String access_token;
    public String appid;
    public String nickName;
    public String iconUrl;
    public String city;
    public String sex;

    public boolean isQQAccount() {
        return mType == TYPE_QQ;
    }

    public boolean isWXAccount() {
        return mType == TYPE_WX;
    }

    public boolean isConnectAccount() {
        return mType == TYPE_CONNECT;
    }

    public String getQQorWxId() {
        return isQQAccount() ? qq : openid;
    }

    public String getQQorWxToken() {
        return isQQAccount() ? A2 : access_token;
    }

    public String getSid() {
        return sid;
    }

    public boolean isLogined() {
        // Requires one of the three types and a non-empty id for that type; a WX account with a
        // null openid counts as logged out, and a missing token does not matter.
        return (isQQAccount() || isWXAccount() || isConnectAccount()) && !TextUtils.isEmpty(getQQorWxId());
    }
}
