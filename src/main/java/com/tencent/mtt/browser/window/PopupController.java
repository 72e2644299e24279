/*
 * Holds one PopupMenuDialog reference and swaps it when a new popup arrives, dismissing the old
 * one first.
 */
package com.tencent.mtt.browser.window;

import com.tencent.mtt.view.dialog.popup.PopupMenuDialog;

/**
 * Keeps the edit popup now shown over the window, so that only one is shown at a time.
 */
public class PopupController {

    private PopupMenuDialog editTextPopupMenu;

    /**
     * A new popup dismisses the one shown before it.
     */
    public void setEditTextPopupMenu(PopupMenuDialog menu) {
        PopupMenuDialog old = editTextPopupMenu;
        // Dismissing the old popup clears this reference through its dismiss(), so the new one
        // is stored afterwards.
        if (old != null && old != menu && menu != null) {
            old.dismiss();
        }
        // Passing null clears the reference without dismissing the old popup; passing the same
        // popup again just keeps it.
        editTextPopupMenu = menu;
    }
}
