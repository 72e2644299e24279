package com.tencent.mtt.base.webview.common;

/**
 * Told of a web page's events by the container that holds its web view.
 */
public interface PageCallback {
}
