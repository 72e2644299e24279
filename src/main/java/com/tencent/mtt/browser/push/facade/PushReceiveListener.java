/*
 * Called by PushMsgManager.insertMsg on the inserting thread, after the message is stored.
 */
package com.tencent.mtt.browser.push.facade;

/**
 * Registered with the push service to hear about received push messages.
 */
public interface PushReceiveListener {
    void onPushReceived(PushMessage message);
}
