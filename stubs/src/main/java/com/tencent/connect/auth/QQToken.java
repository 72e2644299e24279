// Stand-in for the QQ connect SDK's token: the app id with the access token and open id set on it.
package com.tencent.connect.auth;

public class QQToken {
    private final String mAppId;
    private String mAccessToken;
    private String mOpenId;

    public QQToken(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }
}
