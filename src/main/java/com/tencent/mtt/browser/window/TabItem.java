package com.tencent.mtt.browser.window;

/**
 * One tab of a browser window that a dispatched call targets.
 */
public class TabItem {
}
