/*
 * Stacks a title bar over an AdBlockWebView that takes all the remaining height. It loads the url
 * from the window params at construction, and it routes loading, back navigation and teardown to
 * that web view.
 */
package com.tencent.mtt.external.tencentsim.ui;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.mtt.base.nativeframework.NativePage;
import com.tencent.mtt.base.webview.AdBlockWebView;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.templayer.TempLayerContainer;
import com.tencent.mtt.view.layout.QBLinearLayout;

/**
 * A carrier card page of the carrier's site: the title bar over the web page of the url.
 */
public class SimWebPage extends NativePage {
    private final AdBlockWebView webView;

    public SimWebPage(Context context, FunctionWindowParams params, TempLayerContainer container) {
        this(context, params, container, null);
    }

    public SimWebPage(Context context, FunctionWindowParams params, TempLayerContainer container, String title) {
        // The passed params supply only the url; the page always fills its container.
        super(context, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT), container);
        QBLinearLayout column = new QBLinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(new SimTitleBar(context, title));
        webView = new AdBlockWebView(context);
        // Height 0 with weight 1 lets the web view take whatever height the title bar leaves.
        column.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        contentView.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        loadUrl(params.url);
    }

    @Override
    public void loadUrl(String url) {
        // The base page is told the url first, and then the web view loads it.
        super.loadUrl(url);
        webView.loadUrl(url);
    }

    @Override
    public boolean canGoBack() {
        // Back history is reported only from the web view's own stack.
        return webView.canGoBack();
    }

    @Override
    public void destroy() {
        // The web view is destroyed before the base page tears itself down.
        webView.destroy();
        super.destroy();
    }
}
