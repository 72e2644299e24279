/*
 * Declares a touch handler that intercepts and handles MotionEvents, reports scrolling, and is
 * bound to an AdBlockWebView, reset and released.
 */
package com.tencent.mtt.base.webview.callbacks;

import android.view.MotionEvent;

import com.tencent.mtt.base.webview.AdBlockWebView;

public interface TouchListener {
    boolean onInterceptTouch(MotionEvent event);

    boolean onTouchEvent(MotionEvent event);

    boolean isScrolling();

    void reset();

    void bindWebView(AdBlockWebView view);

    void release();
}
