/*
 * A WebView subclass adding nothing beyond a context constructor.
 */
package com.tencent.mtt.base.webview;

import android.content.Context;
import android.webkit.WebView;

public class BrowserWebView extends WebView
{
    public BrowserWebView(Context context)
    {
        super(context);
    }
}
