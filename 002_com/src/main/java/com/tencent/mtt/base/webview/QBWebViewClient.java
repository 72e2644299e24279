package com.tencent.mtt.base.webview;

/**
 * Told of a web view's page loads and of the links it is asked to open.
 */
public class QBWebViewClient {
}
