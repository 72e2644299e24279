/*
 * Asks the activity's window for its display cutout.
 */
package com.tencent.mtt.base.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Whether the screen has a cutout (notch) that the window's top reaches.
 */
public class NotchUtil {

    public static boolean isNotchDevice(Context context) {
        // DisplayCutout exists from API 28, and only an Activity has a window to ask.
        if (Build.VERSION.SDK_INT < 28 || !(context instanceof Activity)) {
            return false;
        }
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        // Null before the decor view is attached, so an early call returns false.
        if (insets == null) {
            return false;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }
}
