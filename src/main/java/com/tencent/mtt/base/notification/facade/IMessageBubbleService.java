package com.tencent.mtt.base.notification.facade;

/**
 * The message bubbles shown over the toolbar.
 */
public interface IMessageBubbleService {

    /**
     * Closes the bubble with the given id; -1 closes whichever bubble is shown.
     */
    void closeMyBubble(long bubbleId);

    /**
     * Shows message in a bubble over the current screen; the callback hears the taps and the
     * closing. Returns the bubble's id, or -1 when no screen is shown.
     */
    long showNormalBubble(BubbleMessage message, BubbleCallback callback);
}
