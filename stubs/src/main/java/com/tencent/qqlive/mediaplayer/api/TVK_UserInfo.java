// Stands in for the video SDK's signed-in user of a request (the SDK is not here; nobody is signed in).
package com.tencent.qqlive.mediaplayer.api;

public class TVK_UserInfo {
    private final String uin;
    private final String loginCookie0;
    private String loginCookie;

    public TVK_UserInfo(String uin, String loginCookie) {
        this.uin = uin;
        this.loginCookie0 = loginCookie;
        this.loginCookie = loginCookie;
    }

    public void setLoginCookie(String loginCookie) {
        this.loginCookie = loginCookie;
    }

    public String getLoginCookie() {
        return loginCookie != null ? loginCookie : loginCookie0;
    }

    public String getUin() {
        return uin;
    }
}
