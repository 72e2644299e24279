/*
 * Declares a single no-argument refresh callback for implementers to supply.
 */
package com.tencent.mtt.base.webview.callbacks;

public interface SimpleCallback {
    void refresh();
}
