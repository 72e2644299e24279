package com.tencent.mtt.pagekit.navigation;

import com.tencent.mtt.browser.window.FunctionWindowParams;

/**
 * Opens pages and windows for a page and closes the current one; the page's host provides it.
 */
public interface PageNavigator {
    void open(FunctionWindowParams params);

    void back();
}
