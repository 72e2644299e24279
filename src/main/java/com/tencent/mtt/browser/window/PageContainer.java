/*
 * Read-only view of a window's pages: its id and whether the home is showing.
 */
package com.tencent.mtt.browser.window;

/**
 * The pages of one browser window.
 */
public interface PageContainer {

    int getWindowId();

    boolean isHomeShowing();
}
