/*
 * Holds one process-wide instance shared by the default-browser page and its window. requested is
 * a flag that page reads and clears. window is the only PageStackWindow whose dispatchInfo calls
 * pass through, so register must come first; until then, any non-null window is ignored.
 */
package com.tencent.mtt.external.setting.defaultbrowser;

import com.tencent.mtt.base.functionwindow.PageStackWindow;
import com.tencent.mtt.external.setting.facade.SettingViewListener;

/**
 * Follows the trip to the system's default apps settings and back: requested is up while the
 * default-browser page is to send the user there as it opens; the window registered hears when
 * the user is back, and its default-browser page shows the state again.
 */
public final class SettingRouteManager {
    private static SettingRouteManager sInstance = null;

    /**
     * Read and reset by DefaultBrowserSettingView's constructor.
     */
    public boolean requested = false;
    private PageStackWindow window;

    public static synchronized SettingRouteManager getInstance() {
        if (sInstance == null) {
            sInstance = new SettingRouteManager();
        }
        return sInstance;
    }

    public void register(PageStackWindow window, SettingViewListener listener) {
        this.window = window;
    }

    public void dispatchInfo(PageStackWindow window, SettingViewListener listener) {
        // Compares by identity, so only the registered window's page is refreshed; the listener
        // argument plays no part here.
        if (window != this.window) {
            return;
        }
        // Refreshes only when the default-browser page is on top; other pages are left alone.
        if (window.getCurrentContent() instanceof DefaultBrowserSettingView) {
            ((DefaultBrowserSettingView) window.getCurrentContent()).refresh();
        }
    }
}
