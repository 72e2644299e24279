/*
 * Calls togglePopupMenu on the main looper for message 0 and ignores every other message code.
 */
package com.zalrovia.openmaster.base.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 0 shows the menu again after a resize closed it, at the menu button's new place.
 */
class PageHandler extends Handler {

    private final FileMainPage page;

    PageHandler(FileMainPage page) {
        // Bound to the main looper, so the menu is touched on the UI thread whichever thread sends
        // the message.
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            page.togglePopupMenu();
        }
    }
}
