package com.tencent.mtt.browser.file.fileclean.callback;

/**
 * Hears the end of a clean started with IJunkCleanService.clean.
 */
public interface JunkCleanCallback {
}
