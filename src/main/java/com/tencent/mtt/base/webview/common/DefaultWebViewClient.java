package com.tencent.mtt.base.webview.common;

import com.tencent.mtt.base.webview.QBWebViewClient;

/**
 * A web view client that keeps the default handling of page loads and links.
 */
public class DefaultWebViewClient extends QBWebViewClient {
}
