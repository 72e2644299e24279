/*
 * Each event arrives once, and the bubble is already removed by then.
 */
package com.tencent.mtt.base.notification.facade;

/**
 * Hears a tap on a bubble's button or on the bubble, and its closing.
 */
public interface BubbleCallback {
    void onButtonClick();

    void onBubbleClick();

    void onBubbleClosed();
}
