/*
 * Keeps the last toast Toaster showed in a static field; reset cancels it and forgets it.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

import android.widget.Toast;

/**
 * What the widgets leave showing across screens: the last toast. reset() clears it, for a screen
 * that comes back from another one.
 */
public class WidgetState {

    private static Toast toast;

    static void setToast(Toast shown) {
        toast = shown;
    }

    public static void reset() {
        // The field is cleared before cancel runs, so a second reset finds null and cancels
        // nothing twice.
        Toast shown = toast;
        toast = null;
        if (shown != null) {
            shown.cancel();
        }
    }
}
