/*
 * Turns activity lifecycle events from FunctionWindowManager into pause and resume calls for the
 * registered listeners. The singleton subscribes when it is created, so nothing is reported before
 * the first getInstance call. Only the activity that is current at the time of an event counts;
 * events of other activities are dropped.
 */
package com.tencent.mtt.browser.multiwindow;

import com.tencent.mtt.QbActivityBase;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.browser.multiwindow.facade.IMultiWindowService;
import com.tencent.mtt.browser.multiwindow.facade.MultiWindowStateListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The program's windows are its activities: the window in front pausing or resuming is told to
 * the listeners.
 */
public class MultiWindowService implements IMultiWindowService, FunctionWindowManager.ActivityStateListener {

    private static MultiWindowService sInstance = null;

    /**
     * A copy-on-write list lets listeners be added or removed from another thread, or from inside
     * a callback, without disturbing a running loop.
     */
    private final CopyOnWriteArrayList<MultiWindowStateListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized MultiWindowService getInstance() {
        if (sInstance == null) {
            sInstance = new MultiWindowService();
        }
        return sInstance;
    }

    /**
     * Package-private, so code outside the package goes through getInstance.
     */
    MultiWindowService() {
        FunctionWindowManager.getInstance().addActivityStateListener(this);
    }

    @Override
    public void addStateListener(MultiWindowStateListener listener) {
        // addIfAbsent keeps one entry per listener, so a repeated add does not double its calls.
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeStateListener(MultiWindowStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityState(QbActivityBase activity, FunctionWindowManager.ActivityState state) {
        if (activity != FunctionWindowManager.getInstance().getCurrentActivity()) {
            return;
        }
        for (MultiWindowStateListener listener : listeners) {
            // Only onPause and onResume reach the listeners; other states pass without a call.
            if (state == FunctionWindowManager.ActivityState.onPause) {
                listener.onPaused();
            } else if (state == FunctionWindowManager.ActivityState.onResume) {
                listener.onResumed();
            }
        }
    }
}
