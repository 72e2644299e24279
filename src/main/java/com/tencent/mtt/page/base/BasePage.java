/*
 * Holds the context it was made with, the last url and the extras. Subclasses supply the view and
 * may override the lifecycle calls, which do nothing by default.
 */
package com.tencent.mtt.page.base;

import android.os.Bundle;
import android.view.View;

/**
 * A page that the page framework shows: it is created for a url, loaded with the url and the
 * extras of the window that opens it, and told when it is shown, hidden and destroyed.
 */
public abstract class BasePage {

    protected final PageContext pageContext;
    protected String url;
    /**
     * Starts as an empty Bundle, so a page loaded without extras never sees null.
     */
    protected Bundle extras = new Bundle();

    public BasePage(PageContext pageContext) {
        this.pageContext = pageContext;
    }

    public abstract View getContentView();

    /**
     * Null extras keep the previous ones. Both loads end in loadUrl(url), so a subclass overriding
     * the one-argument form sees every load.
     */
    public void loadUrl(String url, Bundle extras) {
        if (extras != null) {
            this.extras = extras;
        }
        loadUrl(url);
    }

    public void loadUrl(String url) {
        this.url = url;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destroy() {
    }
}
