/*
 * Abstract base for a page window: subclasses supply the view, url, navigation and lifecycle, and
 * the shared methods here derive the page type, title, share data and web view access from those.
 * The view-typed accessors all test getView() with instanceof at each call, so a subclass whose
 * view changes changes what they return. isActive asks BrowserWindowManager for its current
 * window, and getShareBundle builds on getPageTitle and getUrl.
 */
package com.tencent.mtt.browser.window;

import android.view.View;
import android.webkit.WebView;

import com.tencent.mtt.base.webview.AdBlockWebView;
import com.tencent.mtt.base.webview.BrowserWebView;
import com.tencent.mtt.browser.bra.business.PageBusinessInfo;
import com.tencent.mtt.browser.share.facade.ShareBundle;

/**
 * A browser window that shows a page; the statistics take it as the window of a search result.
 * Its host shows its view, and makes it active while the host is shown. It runs the page business
 * (reading aloud, novel decoding) through its BussinessProxy.
 */
public abstract class BrowserWindow {

    public interface BussinessProxy {

        void stopReadAloud();

        void closePirateNovelDecode();

        PageBusinessInfo getBusinessInfo();
    }

    /**
     * What a window shows: the home page, a page of the program, or a web page.
     */
    public enum PageType {
        HOME, NATIVE, HTML
    }

    /**
     * Light or dark icons of the status bar over a window.
     */
    public enum StatusBarStyle {
        STATSU_LIGH, STATUS_DARK
    }

    public abstract BussinessProxy getBussinessProxy();

    public abstract View getView();

    public abstract void loadUrl(String url);

    /**
     * BrowserWindowHelper.applySettings calls deactive and then active on the current window so
     * that it reads changed settings again.
     */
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
        // The cast is guarded by instanceof, so any other kind of view, and a null view, give null
        // instead of an exception.
        return view instanceof BrowserWebView ? (BrowserWebView) view : null;
    }

    public AdBlockWebView getQBWebView() {
        View view = getView();
        return view instanceof AdBlockWebView ? (AdBlockWebView) view : null;
    }

    private WebView getWebView() {
        View view = getView();
        return view instanceof WebView ? (WebView) view : null;
    }

    public boolean isPage(PageType type) {
        String url = getUrl();
        if (url != null && url.startsWith("qb://home")) {
            return type == PageType.HOME;
        }
        // Otherwise the view decides: a WebView is HTML, and any other view, or none, is NATIVE;
        // for example a null url with a plain View gives NATIVE.
        return type == (getWebView() != null ? PageType.HTML : PageType.NATIVE);
    }

    public boolean isHomePage() {
        return isPage(PageType.HOME);
    }

    /**
     * Whether the window can run a page action (search, save, translate, read the page url): only
     * a window that shows a web page can.
     */
    public boolean can(int action) {
        // The action code is not read, so every action gets the same answer.
        return getWebView() != null;
    }

    public String getPageTitle() {
        WebView webView = getWebView();
        // Null when the view is not a WebView.
        return webView != null ? webView.getTitle() : null;
    }

    public String getContentUrl() {
        return getUrl();
    }

    public boolean isActive() {
        // Compares by identity with the manager's current window;
        // BrowserWindowManager.getCurrentWindow returns null, so this is false for every window.
        return BrowserWindowManager.getInstance().getCurrentWindow() == this;
    }

    public ShareBundle getShareBundle() {
        // The content kind is always CONTENT_PAGE; the title is null for a view that is not a
        // WebView.
        ShareBundle bundle = new ShareBundle(ShareBundle.CONTENT_PAGE);
        bundle.title = getPageTitle();
        bundle.url = getUrl();
        return bundle;
    }
}
