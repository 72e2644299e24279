package com.tencent.mtt.browser;

/**
 * Drives the browser's page fragments.
 */
public class BrowserFragmentController {
}
