/*
 * Declares one callback that is handed the AdBlockWebView it concerns.
 */
package com.tencent.mtt.base.webview.callbacks;

import com.tencent.mtt.base.webview.AdBlockWebView;

public interface BackForwardListener {
    void onBackOrForwardChanged(AdBlockWebView view);
}
