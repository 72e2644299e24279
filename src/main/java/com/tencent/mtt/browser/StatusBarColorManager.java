package com.tencent.mtt.browser;

import android.view.View;
import android.view.Window;

import com.tencent.mtt.browser.window.BrowserWindow;

/**
 * Sets the icons of the status bar light or dark to suit what is drawn under them.
 */
public class StatusBarColorManager {
    private static StatusBarColorManager sInstance = null;

    public static synchronized StatusBarColorManager getInstance() {
        if (sInstance == null) {
            sInstance = new StatusBarColorManager();
        }
        return sInstance;
    }

    /**
     * Dark icons over a light bar, light icons over a dark one; a window that is gone is left alone.
     */
    public void applyStatusBarStyle(Window window, BrowserWindow.StatusBarStyle style) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (style == BrowserWindow.StatusBarStyle.STATUS_DARK) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
