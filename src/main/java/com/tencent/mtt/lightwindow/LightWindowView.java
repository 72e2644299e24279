/*
 * Wraps a full-size AdBlockWebView with JavaScript on, and defers loading. loadUrl only records a
 * pending url, which loadPending sends to the web view and clears, so each loadUrl loads once.
 * Setters return this for chaining. setArgs must come before loadUrl for the entry_url fallback to
 * apply.
 */
package com.tencent.mtt.lightwindow;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.tencent.mtt.base.webview.AdBlockWebView;

/**
 * The web content of a light window. The page loads at once when auto load is on, otherwise when
 * the view is prepared.
 */
public class LightWindowView extends FrameLayout {
    protected final AdBlockWebView webView;
    protected boolean autoLoad = false;
    private Bundle args;
    private String pendingUrl;

    public LightWindowView(Context context) {
        super(context);
        webView = new AdBlockWebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public LightWindowView setArgs(Bundle args) {
        this.args = args;
        return this;
    }

    /**
     * A null url falls back to the "entry_url" of the args.
     */
    public LightWindowView loadUrl(String url) {
        // autoLoad is read at call time. With it off, nothing loads until prepare runs.
        pendingUrl = url != null ? url : (args != null ? args.getString("entry_url") : null);
        if (autoLoad) {
            loadPending();
        }
        return this;
    }

    public void prepare() {
        loadPending();
    }

    private void loadPending() {
        if (pendingUrl != null) {
            String url = pendingUrl;
            // Clearing before loading means a second prepare does nothing unless loadUrl has run
            // again.
            pendingUrl = null;
            webView.loadUrl(url);
        }
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public String getUrl() {
        return webView.getUrl();
    }
}
