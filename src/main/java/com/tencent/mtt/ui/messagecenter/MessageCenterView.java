/*
 * Holds the listener type through which the message center hears that a page's messages changed.
 */
package com.tencent.mtt.ui.messagecenter;

/**
 * The message center's view of its pages.
 */
public class MessageCenterView {
    /**
     * Told when a page's messages change (a message arrived, all were cleared, the page was
     * shown), with flags that say what changed.
     */
    public interface OnMessageStateListener {
        void onMessageStateChanged(android.os.Bundle state);
    }
}
