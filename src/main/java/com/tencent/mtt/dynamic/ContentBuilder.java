/*
 * Sets up the inherited web view of a light window, where the constructor applies the night
 * background and chained setters attach a page client, a title callback and the auto-load flag.
 * Each setter returns the builder so that the calls can be chained.
 */
package com.tencent.mtt.dynamic;

import android.graphics.Color;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.mtt.QBUIAppEngine;
import com.tencent.mtt.base.webview.QBWebViewClient;
import com.tencent.mtt.base.webview.WebTitleCallback;
import com.tencent.mtt.lightwindow.LightWindowView;
import com.tencent.mtt.lightwindow.framwork.LightWindowContainer;

/**
 * The web content of the dynamic light window, set up step by step. With the skin followed, the
 * page's background is dark in night mode.
 */
class ContentBuilder extends LightWindowView {

    ContentBuilder(LightWindowContainer container, boolean needSkin) {
        super(container.getContainer());
        // The day-or-night mode is read only here, so a mode change after construction does not
        // repaint the background.
        if (needSkin && !QBUIAppEngine.sIsDayMode) {
            webView.setBackgroundColor(Color.BLACK);
        }
    }

    ContentBuilder setWebViewClient(QBWebViewClient client) {
        webView.setQBWebViewClient(client);
        return this;
    }

    ContentBuilder setTitleCallback(final WebTitleCallback callback) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Reports the title against this builder's own webView rather than the view
                // argument that the client passes in.
                callback.onReceivedTitle(webView, title);
            }
        });
        return this;
    }

    ContentBuilder setAutoLoad(boolean autoLoad) {
        // Sets the field that LightWindowView inherits; the builder itself does nothing else with
        // it.
        this.autoLoad = autoLoad;
        return this;
    }
}
