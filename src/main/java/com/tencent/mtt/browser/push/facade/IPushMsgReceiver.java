package com.tencent.mtt.browser.push.facade;

/**
 * A receiver of the push messages whose filter ids it is registered for.
 */
public interface IPushMsgReceiver {

    /**
     * The receiver that keeps the default handling of its messages.
     */
    class DefaultReceiver implements IPushMsgReceiver {
    }
}
