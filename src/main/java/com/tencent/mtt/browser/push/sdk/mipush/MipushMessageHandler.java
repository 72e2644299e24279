/*
 * Turns the extras of an incoming intent into a PushMessage and stores it in PushMsgManager, which
 * then notifies its listeners.
 */
package com.tencent.mtt.browser.push.sdk.mipush;

import android.content.Intent;

import com.tencent.mtt.browser.push.facade.MipushProcess;
import com.tencent.mtt.browser.push.facade.PushMessage;
import com.tencent.mtt.browser.push.msg.PushMsgManager;

/**
 * Keeps the push message that a MiPush intent carries.
 */
public class MipushMessageHandler {

    public static void process(Intent intent, MipushProcess mipushProcess) {
        // Without a msgid extra the intent is ignored; appid falls back to 0 when it is absent.
        if (intent == null || !intent.hasExtra("msgid")) {
            return;
        }
        PushMessage message = new PushMessage();
        message.appId = intent.getIntExtra("appid", 0);
        message.msgId = intent.getIntExtra("msgid", 0);
        String uid = intent.getStringExtra("uid");
        // A missing uid becomes an empty string, so clearMsgWithUid treats the message as a device
        // message and keeps it.
        message.uid = uid == null ? "" : uid;
        PushMsgManager.getInstance().insertMsg(message);
    }
}
