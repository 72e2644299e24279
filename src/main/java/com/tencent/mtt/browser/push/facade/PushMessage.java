/*
 * Plain fields; uid defaults to empty, which PushMsgManager.clearMsgWithUid treats as a device
 * message.
 */
package com.tencent.mtt.browser.push.facade;

/**
 * One message that the push service delivered and the app keeps.
 */
public class PushMessage {
    public int appId = 0;
    public int msgId = 0;
    public String uid = "";
    public String statType = "";
    public byte msgType = 0;
}
