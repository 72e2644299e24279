/*
 * Process-wide singleton whose one job is tinting an activity's status bar: the colour's red,
 * green and blue are kept and its alpha is replaced by the given one.
 */
package com.zalrovia.openmaster.base.ui.functionwindow;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

public class FunctionWindowManager {

    private static FunctionWindowManager instance;

    /**
     * Synchronized so that two threads calling first cannot create two instances.
     */
    public static synchronized FunctionWindowManager getInstance() {
        if (instance == null) {
            instance = new FunctionWindowManager();
        }
        return instance;
    }

    /**
     * Paints the activity's status bar in the colour with the given alpha (0 to 255).
     */
    public void setStatusBarColor(Activity activity, int color, int alpha) {
        // The window draws the status bar background itself only with this flag set; without it
        // the colour set below has no effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // For example, colour 0xFF336699 with alpha 128 gives 0x80336699, a half-transparent bar.
        activity.getWindow().setStatusBarColor(
                Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }
}
