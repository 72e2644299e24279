package com.tencent.mtt.browser.window;

/**
 * Told about the events of the browser window that shows it.
 */
public interface WindowEventListener {
}
