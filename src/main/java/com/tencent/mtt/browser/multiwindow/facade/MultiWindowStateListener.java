/*
 * Callbacks for the window in front pausing and resuming.
 */
package com.tencent.mtt.browser.multiwindow.facade;

public interface MultiWindowStateListener {

    void onPaused();

    void onResumed();
}
