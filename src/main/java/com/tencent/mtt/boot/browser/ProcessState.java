/*
 * Records whether the browser is in front or behind by passing 0 or 1 to
 * DeviceUtils.setBrowserActiveState.
 */
package com.tencent.mtt.boot.browser;

import com.tencent.mtt.base.utils.DeviceUtils;

/**
 * The process coming to the front or going to the back, kept as the browser's active state
 * (0 in front, 1 behind).
 */
public class ProcessState {

    public static void onForeground() {
        DeviceUtils.setBrowserActiveState(0);
    }

    public static void onBackground() {
        DeviceUtils.setBrowserActiveState(1);
    }
}
