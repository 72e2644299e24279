package com.tencent.mtt.browser;

import android.webkit.CookieManager;

/**
 * What the browser keeps for the sites the user signed in to in its pages.
 */
public class BrowserConfig {

    private static BrowserConfig sInstance = null;

    public static synchronized BrowserConfig getInstance() {
        if (sInstance == null) {
            sInstance = new BrowserConfig();
        }
        return sInstance;
    }

    /**
     * The cookies the web pages left for url's site, or null when there are none.
     */
    public String getLoginCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }
}
