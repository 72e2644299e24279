package com.tencent.mtt.base.notification.facade;

/**
 * The message bubbles shown over the toolbar.
 */
public interface IMessageBubbleService {

    /**
     * Closes the bubble with the given id; -1 closes whichever bubble is shown.
     */
    void closeMyBubble(long bubbleId);
}
