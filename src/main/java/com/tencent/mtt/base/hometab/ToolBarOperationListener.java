/*
 * show is true to display the tab's operation and false to hide it.
 */
package com.tencent.mtt.base.hometab;

/**
 * Told on the main thread when a toolbar tab's operation (bubble, red dot, number) is to be shown
 * or hidden.
 */
public interface ToolBarOperationListener {
    void onOperationChanged(int tabType, boolean show);
}
