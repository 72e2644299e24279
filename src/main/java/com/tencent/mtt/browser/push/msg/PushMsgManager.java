/*
 * Holds the kept push messages in insertion order in one list and the receive listeners in
 * another, each list guarded by its own lock. insertMsg first drops any message with the same
 * appId and msgId, appends the new one, and then tells a snapshot of the listeners outside both
 * locks. The delete methods remove every match, not just the first. getAllMsgs hands back a copy
 * of the list, while getMsg returns the kept object itself, so changes to that object show in the
 * store.
 */
package com.tencent.mtt.browser.push.msg;

import android.text.TextUtils;

import com.tencent.mtt.browser.push.facade.PushMessage;
import com.tencent.mtt.browser.push.facade.PushReceiveListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The push messages the app keeps, and the listeners told about each new one.
 */
public class PushMsgManager {
    private static PushMsgManager instance = null;
    /**
     * Used as the lock for every read and write of the message list.
     */
    private final ArrayList<PushMessage> msgs = new ArrayList<PushMessage>();
    private final ArrayList<PushReceiveListener> listeners = new ArrayList<PushReceiveListener>();

    public static synchronized PushMsgManager getInstance() {
        if (instance == null) {
            instance = new PushMsgManager();
        }
        return instance;
    }

    public void insertMsg(PushMessage message) {
        if (message == null) {
            return;
        }
        ArrayList<PushReceiveListener> copy;
        synchronized (msgs) {
            // Replacing rather than adding keeps one entry per appId and msgId pair, and the
            // re-inserted message moves to the end. The nested lock on msgs is re-entrant, so
            // calling the private deleteMsg here cannot deadlock.
            deleteMsg(message.appId, message.msgId);
            msgs.add(message);
        }
        synchronized (listeners) {
            // Listeners run on a copy and outside the locks, so a listener may add or remove
            // listeners, or insert messages, from its callback without a
            // ConcurrentModificationException.
            copy = new ArrayList<PushReceiveListener>(listeners);
        }
        for (PushReceiveListener listener : copy) {
            listener.onPushReceived(message);
        }
    }

    public void deleteMsg(PushMessage message) {
        if (message != null) {
            deleteMsg(message.appId, message.msgId);
        }
    }

    /**
     * Removes through the iterator so the list can shrink while it is walked.
     */
    private void deleteMsg(int appId, int msgId) {
        synchronized (msgs) {
            Iterator<PushMessage> iterator = msgs.iterator();
            while (iterator.hasNext()) {
                PushMessage msg = iterator.next();
                if (msg.appId == appId && msg.msgId == msgId) {
                    iterator.remove();
                }
            }
        }
    }

    public void deleteMsgById(int msgId) {
        synchronized (msgs) {
            Iterator<PushMessage> iterator = msgs.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().msgId == msgId) {
                    iterator.remove();
                }
            }
        }
    }

    public void deleteMsgByAppid(int appid) {
        synchronized (msgs) {
            Iterator<PushMessage> iterator = msgs.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().appId == appid) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Drops the messages sent to an account, keeping those sent to the device.
     */
    public void clearMsgWithUid() {
        synchronized (msgs) {
            Iterator<PushMessage> iterator = msgs.iterator();
            while (iterator.hasNext()) {
                // A null or empty uid counts as a device message and stays; MipushMessageHandler
                // stores a missing uid as an empty string.
                if (!TextUtils.isEmpty(iterator.next().uid)) {
                    iterator.remove();
                }
            }
        }
    }

    public PushMessage getMsg(int appId, int msgId) {
        synchronized (msgs) {
            for (PushMessage msg : msgs) {
                if (msg.appId == appId && msg.msgId == msgId) {
                    return msg;
                }
            }
        }
        return null;
    }

    public ArrayList<PushMessage> getAllMsgs() {
        synchronized (msgs) {
            return new ArrayList<PushMessage>(msgs);
        }
    }

    public void addListener(PushReceiveListener listener) {
        synchronized (listeners) {
            // Null is ignored, and a listener already present (by equals) is not added twice.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(PushReceiveListener listener) {
        synchronized (listeners) {
            // Removing a listener that is not present changes nothing.
            listeners.remove(listener);
        }
    }
}
