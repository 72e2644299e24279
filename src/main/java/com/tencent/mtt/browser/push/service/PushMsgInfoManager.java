/*
 * Looks messages up in PushMsgManager and returns a small MsgInfo holding their statType and
 * msgType.
 */
package com.tencent.mtt.browser.push.service;

import com.tencent.mtt.browser.push.facade.PushMessage;
import com.tencent.mtt.browser.push.msg.PushMsgManager;

/**
 * The statistics type and kind of a kept push message, for its reports.
 */
public class PushMsgInfoManager {
    private static PushMsgInfoManager instance = null;

    /**
     * Each call builds a fresh copy of the two fields, so changing a MsgInfo does not touch the
     * kept message.
     */
    public static class MsgInfo {
        public String statType;
        public byte msgType;
    }

    public static synchronized PushMsgInfoManager getInstance() {
        if (instance == null) {
            instance = new PushMsgInfoManager();
        }
        return instance;
    }

    /**
     * Null when no kept message has these ids.
     */
    public MsgInfo getMsgInfo(int appId, int msgId) {
        // A match needs both appId and msgId, so a message already deleted from PushMsgManager
        // yields null.
        PushMessage msg = PushMsgManager.getInstance().getMsg(appId, msgId);
        if (msg == null) {
            return null;
        }
        MsgInfo info = new MsgInfo();
        info.statType = msg.statType;
        info.msgType = msg.msgType;
        return info;
    }
}
