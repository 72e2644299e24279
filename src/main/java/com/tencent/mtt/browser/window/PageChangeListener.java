/*
 * Callback that PageEventManager calls, with no arguments, on each page change.
 */
package com.tencent.mtt.browser.window;

/**
 * Told when another page comes to the front.
 */
public interface PageChangeListener {

    void onPageChanged();
}
