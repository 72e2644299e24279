/*
 * A bare holder with one public field, null until a sender sets it.
 */
package com.tencent.mtt.browser.window.data;

import com.tencent.mtt.browser.window.BrowserWindow;

/**
 * Sent with the window's page events (WindowInfo.onPageActive, onPageFrameActive): the page now
 * concerned.
 */
public class PageEventInfo {

    public BrowserWindow page;
}
