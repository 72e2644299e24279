/*
 * Two static lookups of the status bar height from DeviceUtils: one honours the hidden state and
 * one does not.
 */
package com.tencent.mtt.browser.window;

import com.tencent.mtt.base.utils.DeviceUtils;

/**
 * Height of the system status bar as the program's window sees it.
 */
public class StatusBarUtils {

    /**
     * Zero while the program runs full screen, since the status bar then takes no space.
     */
    public static int getStatusBarHeight() {
        if (DeviceUtils.isStatusBarHidden()) {
            return 0;
        }
        // Only reached while the bar is shown; the system value is read at each call and not
        // cached.
        return DeviceUtils.getStatusBarHeightFromSystem();
    }

    /**
     * The height of the status bar whether it shows or not; rows of that height line up with it.
     */
    public static int getBarHeight() {
        return DeviceUtils.getStatusBarHeightFromSystem();
    }
}
