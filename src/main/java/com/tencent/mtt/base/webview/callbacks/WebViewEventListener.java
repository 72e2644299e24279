/*
 * Declares hooks that receive an AdBlockWebView, its PageCallback and a Bundle at init, follow
 * resume and pause, and test whether a view is consumed.
 */
package com.tencent.mtt.base.webview.callbacks;

import android.os.Bundle;
import android.view.View;

import com.tencent.mtt.base.webview.AdBlockWebView;
import com.tencent.mtt.base.webview.common.PageCallback;

public interface WebViewEventListener {
    void onInit(AdBlockWebView view, PageCallback container, Bundle bundle);

    boolean isViewConsumed(View view);

    void onResume();

    void onPause();
}
