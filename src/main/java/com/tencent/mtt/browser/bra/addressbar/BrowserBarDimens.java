/*
 * Delegates to StatusBarUtils, so the reserved height is whatever that reports for the status bar.
 */
package com.tencent.mtt.browser.bra.addressbar;

import com.tencent.mtt.browser.window.StatusBarUtils;

/**
 * The room the browser's bars take on screen.
 */
public class BrowserBarDimens {

    /**
     * The height that panels leave free for the bars; this program shows only the status bar.
     */
    public static int getReservedHeight() {
        return StatusBarUtils.getStatusBarHeight();
    }
}
