package com.tencent.mtt.view.dialog.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.tencent.mtt.base.functionwindow.FunctionWindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows the dialogs that are showing: each dialog of the program tells it when it shows and when
 * it goes.
 */
public class DialogManager {
    private static DialogManager sInstance = null;

    private final List<Dialog> showing = new ArrayList<Dialog>();

    public static synchronized DialogManager getInstance() {
        if (sInstance == null) {
            sInstance = new DialogManager();
        }
        return sInstance;
    }

    public synchronized void onShow(Dialog dialog) {
        if (!showing.contains(dialog)) {
            showing.add(dialog);
        }
    }

    public synchronized void onDismiss(Dialog dialog) {
        showing.remove(dialog);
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
