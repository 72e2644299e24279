/*
 * Navigation over the current window's open pages: look up a page by offset, go back, or take a
 * page out, each with a switch for animation.
 */
package com.tencent.mtt.browser.window.templayer;

import com.tencent.mtt.browser.window.BrowserWindow;

/**
 * The frame of the current window's pages, in the order they were opened.
 */
public interface NewPageFrame {

    /**
     * The page offset steps from the current one (-1 the one before), or null.
     */
    BrowserWindow getWebViewOffset(int offset);

    void back(boolean animate, boolean fromUser);

    /**
     * Takes the page out of the frame.
     */
    void popUpWebview(BrowserWindow page, boolean animate);
}
