package com.tencent.mtt.base.webkit.callback;

/**
 * Told of a web view's events by its client extension.
 */
public interface WebViewCallback {
}
