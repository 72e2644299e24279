package com.tencent.mtt.browser.window;

/**
 * A browser window that shows a page; the statistics take it as the window of a search result.
 */
public class BrowserWindow {
}
