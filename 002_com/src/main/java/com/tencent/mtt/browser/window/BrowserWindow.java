package com.tencent.mtt.browser.window;

import android.view.View;

import com.tencent.mtt.base.webview.BrowserWebView;

/**
 * A browser window that shows a page; the statistics take it as the window of a search result.
 * Its host shows its view, and makes it active while the host is shown.
 */
public abstract class BrowserWindow implements BrowserWindow2 {

    public abstract View getView();

    public abstract void loadUrl(String url);

    public abstract void active();

    public abstract void deactive();

    public abstract void destroy();

    public abstract String getUrl();

    public abstract boolean canGoBack();

    /**
     * Scrolls the page up by a screen; true when the key that asked for it is used up.
     */
    public abstract boolean pageUp(boolean top);

    public abstract boolean pageDown(boolean bottom);

    /**
     * The web view that the window shows, or null when its view is none.
     */
    public BrowserWebView getCurrentWebView() {
        View view = getView();
        return view instanceof BrowserWebView ? (BrowserWebView) view : null;
    }
}
