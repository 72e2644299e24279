package com.tencent.mtt.browser.window;

/**
 * A browser window that shows a page; the statistics take it as the window of a search result.
 */
public abstract class BrowserWindow implements BrowserWindow2 {

    public abstract String getUrl();

    public abstract boolean canGoBack();

    /**
     * Scrolls the page up by a screen; true when the key that asked for it is used up.
     */
    public abstract boolean pageUp(boolean top);

    public abstract boolean pageDown(boolean bottom);
}
