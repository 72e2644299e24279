/*
 * Narrows shouldOverrideUrlLoading to BrowserWebView: the final platform override casts the view
 * and calls the typed overload, which by default lets the view load the url.
 */
package com.tencent.mtt.base.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BrowserWebViewClient extends WebViewClient
{
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        return shouldOverrideUrlLoading((BrowserWebView) view, url);
    }

    public boolean shouldOverrideUrlLoading(BrowserWebView webView, String url)
    {
        return false;
    }
}
