/*
 * App ids passed with QQ fast login, QQ connect and WeChat sign-in.
 */
package com.tencent.mtt.base.account;

/**
 * App ids the account code sends with QQ, QQ connect and WeChat sign-in (set per build).
 */
public class AccountConst {

    public static final long QQ_FAST_LOGIN_APPID = 0L;

    public static final String QQ_CONNECT_APPID = "YOUR_QQ_CONNECT_APP_ID";

    public static final String WX_APPID = "YOUR_WX_APP_ID";
}
