package com.tencent.mtt.browser.feeds.facade;

/**
 * The news feeds of the home page.
 */
public interface IFeedsService {

    /**
     * Opens the feeds' debug window.
     */
    void showDebugDialog();
}
