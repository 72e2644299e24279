package com.tencent.mtt.browser.x5.webview;

/**
 * The browser's hold on one web view: what its long click handler acts through.
 */
public class X5WebViewDelegate {
}
