/*
 * Declares what a host supplies to page code: the current scale, URL, title and user agent, plus
 * actions such as loading URLs, entering fullscreen and reloading.
 */
package com.tencent.mtt.base.webview.callbacks;

public interface BrowserHost {
    float getWebViewScale();

    String getUrl();

    String getTitle();

    String getUserAgent();

    void setSniffVideoInfo(String url, int width, String title, String userAgent);

    void doEnterFullScreen();

    void doReloadMeta(String url);

    void isInstalled(String packageName, String appUrl, ReturnValueRunnable ret);

    void loadUrl(String url);

    void handlePluginTag(String url, String filepath);
}
