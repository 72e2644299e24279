/*
 * A process-wide singleton holding one flag: setSettingsChanged marks it, and applySettings
 * consumes it by taking the manager's current window through deactive and then active.
 */
package com.tencent.mtt.browser.window;

/**
 * Brings the window in front up to date after settings it reads were changed.
 */
public class BrowserWindowHelper {
    private static BrowserWindowHelper instance;

    private boolean settingsChanged = false;

    public static synchronized BrowserWindowHelper getInstance() {
        if (instance == null) {
            instance = new BrowserWindowHelper();
        }
        return instance;
    }

    public void setSettingsChanged(boolean changed) {
        settingsChanged = changed;
    }

    /**
     * When settings were changed, the current window is made active again, which reads them anew.
     */
    public void applySettings() {
        if (!settingsChanged) {
            return;
        }
        // Cleared before any window is touched, so a second call does nothing, even when there was
        // no window to refresh.
        settingsChanged = false;
        BrowserWindow window = BrowserWindowManager.getInstance().getCurrentWindow();
        if (window != null) {
            // deactive comes first so that active runs on a window that was already active.
            window.deactive();
            window.active();
        }
    }
}
