/*
 * Singleton that turns flag requests into the full-screen setting: only FLAG_FULL_SCREEN is acted
 * on, saved to AppSettings, and put on or taken off the current activity's window as
 * WindowManager's FLAG_FULLSCREEN.
 */
package com.tencent.mtt.browser.window;

import android.app.Activity;
import android.view.WindowManager;

import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.setting.AppSettings;

/**
 * Flags of the program's windows; flag 16 is full screen, kept as the user's choice and put on
 * the current activity.
 */
public class WindowFlagManager {
    public static final int FLAG_FULL_SCREEN = 16;

    private static WindowFlagManager instance;

    public static synchronized WindowFlagManager getInstance() {
        if (instance == null) {
            instance = new WindowFlagManager();
        }
        return instance;
    }

    public void addFlag(BrowserWindow window, int flag) {
        // The window argument is not read; the flag goes to the current activity.
        setFlag(flag, true);
    }

    public void removeFlag(BrowserWindow window, int flag) {
        setFlag(flag, false);
    }

    private void setFlag(int flag, boolean on) {
        // Any other flag value is ignored, and no setting is written for it.
        if (flag != FLAG_FULL_SCREEN) {
            return;
        }
        // Saved before the activity check, so the choice is kept even when no activity is current
        // to show it.
        AppSettings.getInstance().setBoolean("key_full_screen", on);
        Activity activity = FunctionWindowManager.getInstance().getCurrentActivity();
        if (activity != null) {
            if (on) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }
}
