/*
 * Adapts the BasePage lifecycle to tab hooks: getContentView returns getView, onResume and onPause
 * forward to onShow and onHide, destroy forwards to onDestroy, and loadUrl reports the url to
 * onUrlChanged after BasePage has handled it. The hooks are empty, so subclasses override only the
 * ones they need.
 */
package com.tencent.mtt.browser.window.home.tab;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.page.base.BasePage;

/**
 * A page shown as a tab of the home: it has a tab url and name, hears the urls it is loaded with,
 * and is told when the tab is shown, hidden and destroyed. As a page of the page framework its
 * view is the tab's view, resuming shows it, pausing hides it and destroying it ends it.
 */
public abstract class HomeTabPage extends BasePage {

    protected final Context mContext;

    public HomeTabPage(Context context) {
        // BasePage gets null, and the context is kept here in mContext instead.
        super(null);
        mContext = context;
    }

    public abstract View getView();

    public abstract String getTabUrl();

    public abstract String getTabName();

    @Override
    public View getContentView() {
        return getView();
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        // Runs only after super.loadUrl has returned.
        onUrlChanged(url);
    }

    public void onUrlChanged(String newUrl) {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    @Override
    public void onResume() {
        onShow();
    }

    @Override
    public void onPause() {
        onHide();
    }

    @Override
    public void destroy() {
        // Only onDestroy runs here.
        onDestroy();
    }

    public void onDestroy() {
    }

    public void onRecycle() {
    }
}
