/*
 * Single-method listener receiving a page's title along with its AdBlockWebView.
 */
package com.tencent.mtt.base.webview;

/**
 * Told of the title of each page a web view loads.
 */
public interface WebTitleCallback {
    void onReceivedTitle(AdBlockWebView webView, String title);
}
