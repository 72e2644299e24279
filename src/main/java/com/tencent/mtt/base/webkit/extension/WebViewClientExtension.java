package com.tencent.mtt.base.webkit.extension;

/**
 * The browser's additions to a web view client: long click and its other extended events.
 */
public class WebViewClientExtension {
}
