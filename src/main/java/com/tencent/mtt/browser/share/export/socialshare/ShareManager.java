/*
 * A hub for one share at a time. Whoever builds a share stores its ShareInfo here, and listeners
 * register to hear of updates and results. recordShare logs a statistic per source and target. The
 * item and the list are guarded by the instance lock. Notifications go over a copy taken under
 * that lock, so listeners run without holding it and may add or remove listeners, themselves
 * included.
 */
package com.tencent.mtt.browser.share.export.socialshare;

import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.share.facade.ShareInfo;
import com.tencent.mtt.browser.share.facade.ShareListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The share under way: what it shares, the listeners that hear of it, and the count of shares by
 * where they came from and where they went.
 */
public class ShareManager {

    private static ShareManager instance;
    private final List<ShareListener> listeners = new ArrayList<ShareListener>();
    private ShareInfo shareItem;

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public synchronized void setShareItem(ShareInfo item) {
        shareItem = item;
    }

    public synchronized ShareInfo getShareItem() {
        return shareItem;
    }

    public synchronized void addShareListener(ShareListener listener) {
        // Null and repeated listeners are ignored, so each is told once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeShareListener(ShareListener listener) {
        listeners.remove(listener);
    }

    /**
     * What is shared changed (its data came): the listeners hear it.
     */
    public void refreshShareState() {
        // Because the copy is iterated, a listener removed during the loop may still be told this
        // once.
        for (ShareListener listener : snapshot()) {
            listener.onShareInfoUpdated();
        }
    }

    /**
     * A share ended with result (0 when sent) at the target of the type code.
     */
    public void notifyShareFinished(int result, int type) {
        for (ShareListener listener : snapshot()) {
            listener.onShareFinished(result, type);
        }
    }

    public void recordShare(int fromWhere, int typeCode) {
        // Both numbers go into the key: fromWhere 3 and typeCode 1 give share_3_1.
        StatManager.getInstance().userBehaviorStatistics("share_" + fromWhere + "_" + typeCode);
    }

    private synchronized List<ShareListener> snapshot() {
        // Taken under the lock, so no other thread adds or removes while the copy is made.
        return new ArrayList<ShareListener>(listeners);
    }
}
