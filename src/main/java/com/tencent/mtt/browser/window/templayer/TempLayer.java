/*
 * Abstract base that keeps the activity and the window a layer was opened from, in private final
 * fields with no getters; subclasses supply only the share bundle.
 */
package com.tencent.mtt.browser.window.templayer;

import android.app.Activity;

import com.tencent.mtt.browser.share.facade.ShareBundle;
import com.tencent.mtt.browser.window.BrowserWindow;

/**
 * A layer that a page opens over the window it came from; it tells what sharing the page shares.
 */
public abstract class TempLayer {
    private final Activity activity;
    private final BrowserWindow window;

    public TempLayer(Activity activity, BrowserWindow window) {
        this.activity = activity;
        this.window = window;
    }

    public abstract ShareBundle getShareBundle();
}
