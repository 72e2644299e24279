/*
 * Static builders that all produce MSG_TITLE messages taken from the global pool; the receiver
 * reads obj as a two-element String array.
 */
package com.zalrovia.openmaster.base.ui;

import android.os.Message;

/**
 * Messages a page sends to its function window.
 */
public class MessageFactory {

    public static final int MSG_TITLE = 1;

    /**
     * Sets the window's title; obj holds the title and the subtitle (or null).
     */
    public static Message createTitleMessageWithSubtitle(String title, String subTitle) {
        // Message.obtain reuses a pooled message, so the receiver must not keep it after handling
        // it.
        Message msg = Message.obtain();
        msg.what = MSG_TITLE;
        // Index 0 is the title and index 1 the subtitle; for example ("Files", null) gives
        // {"Files", null}.
        msg.obj = new String[] { title, subTitle };
        return msg;
    }

    public static Message createTitleMessage(String title) {
        return createTitleMessageWithSubtitle(title, null);
    }

    /**
     * The page's title; a window holds one page, so it is the window's title.
     */
    public static Message createPageTitleMessage(String title) {
        return createTitleMessageWithSubtitle(title, null);
    }
}
