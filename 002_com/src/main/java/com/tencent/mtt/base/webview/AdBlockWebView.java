package com.tencent.mtt.base.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view that the browser's pages and panels show web content in.
 */
public class AdBlockWebView extends WebView {

    public AdBlockWebView(Context context) {
        super(context);
    }
}
