/*
 * Base client whose methods do nothing by default; AdBlockWebView.setQBWebViewClient forwards the
 * platform's link and page-finished events to it.
 */
package com.tencent.mtt.base.webview;

/**
 * Told of a web view's page loads and of the links it is asked to open.
 */
public class QBWebViewClient {
    /**
     * True when the client has handled the url itself; false lets the web view load it.
     */
    public boolean shouldOverrideUrlLoading(AdBlockWebView webView, String url) {
        return false;
    }

    public void onPageFinished(AdBlockWebView webView, String url) {
    }
}
