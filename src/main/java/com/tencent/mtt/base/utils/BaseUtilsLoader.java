/*
 * A singleton boot step whose load refreshes DeviceUtils.STATUSBAR_HEIGHT.
 */
package com.tencent.mtt.base.utils;

import com.tencent.common.boot.BootLoader;

/**
 * The boot step of the base utils: the status bar height, first read when the class was loaded,
 * is read again now that the main window is up.
 */
public class BaseUtilsLoader extends BootLoader {

    private static BaseUtilsLoader sInstance = null;

    public static synchronized BaseUtilsLoader getInstance() {
        if (sInstance == null) {
            sInstance = new BaseUtilsLoader();
        }
        return sInstance;
    }

    @Override
    public void load() {
        // If DeviceUtils was loaded before the app context was set, the first read gave 0.
        DeviceUtils.STATUSBAR_HEIGHT = DeviceUtils.getStatusBarHeightFromSystem();
    }
}
