package com.tencent.mtt.browser.window;

/**
 * Handed to a page extension that builds the container of a browser window.
 */
public interface WindowContainerCallback {
}
