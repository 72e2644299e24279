/*
 * Holds only the Listener interface. AlertDialog.setEventListener calls onEvent from its dismiss
 * listener.
 */
package com.tencent.mtt.view.dialog.alert;

/**
 * What an AlertDialog tells its event listener.
 */
public class DialogEvents {

    /**
     * Hears that the dialog was closed, by a button or by going back.
     */
    public interface Listener {
        void onEvent();
    }
}
