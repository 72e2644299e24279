/*
 * Plain holder with public mutable fields; the constructor stores both values as given, without
 * checks.
 */
package com.tencent.mtt.base.webview.common;

import com.tencent.mtt.base.webview.AdBlockWebView;

/**
 * The argument of the QBWebViewEvent page events: the web view and the url the event is about.
 */
public class WebViewEventArgs {
    public AdBlockWebView webView;
    public String url;

    public WebViewEventArgs(AdBlockWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }
}
