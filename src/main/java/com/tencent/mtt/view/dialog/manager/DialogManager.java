/*
 * Keeps a lock-guarded list of the dialogs reported as shown, plus a list of listeners, and turns
 * each real change to that list into one callback. onShow and onDismiss update the list under the
 * instance lock and ignore a dialog that is already recorded or was never recorded; they then call
 * the listeners outside the lock. isDialogShowing checks the recorded dialogs and skips any no
 * longer on screen. It can limit the check to the current activity by walking each dialog's
 * context chain.
 */
package com.tencent.mtt.view.dialog.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.tencent.mtt.base.functionwindow.FunctionWindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Knows the dialogs that are showing: each dialog of the program tells it when it shows and when
 * it goes.
 */
public class DialogManager {
    private static DialogManager sInstance = null;

    /**
     * Told when a dialog of the program shows and when one goes.
     */
    public interface Listener {
        void onPopupShown();

        void onPopupHidden();
    }

    private final List<Dialog> showing = new ArrayList<Dialog>();
    /**
     * Copy-on-write, so a listener can be added or removed while a notification loop is running.
     * addIfAbsent keeps a listener from being registered, and so called, twice.
     */
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    public static synchronized DialogManager getInstance() {
        if (sInstance == null) {
            sInstance = new DialogManager();
        }
        return sInstance;
    }

    public void addListener(Listener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void onShow(Dialog dialog) {
        synchronized (this) {
            if (showing.contains(dialog)) {
                return;
            }
            showing.add(dialog);
        }
        // Listeners run after the lock is released, so a slow listener does not hold up other
        // threads' onShow, onDismiss or isDialogShowing calls.
        for (Listener listener : listeners) {
            listener.onPopupShown();
        }
    }

    public void onDismiss(Dialog dialog) {
        synchronized (this) {
            // Returns early when the dialog was not recorded, so a second dismiss of the same
            // dialog sends no extra onPopupHidden.
            if (!showing.remove(dialog)) {
                return;
            }
        }
        for (Listener listener : listeners) {
            listener.onPopupHidden();
        }
    }

    /**
     * Whether a dialog is showing: any dialog when anyActivity, else only one over the current
     * activity.
     */
    public synchronized boolean isDialogShowing(boolean anyActivity) {
        Activity current = FunctionWindowManager.getInstance().getCurrentActivity();
        for (Dialog dialog : showing) {
            if (!dialog.isShowing()) {
                continue;
            }
            if (anyActivity || ownerOf(dialog) == current) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unwraps the context chain until it reaches an Activity, and returns null when the chain ends
     * without one.
     */
    private static Activity ownerOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
