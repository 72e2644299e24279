/*
 * Keeps an item array that is never null. On create, it makes the dialog on the current activity,
 * or on the application context when there is none.
 */
package com.tencent.mtt.view.dialog.alert;

import android.app.Activity;
import android.content.Context;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;

/**
 * Builds a ListDialog of text items over the current activity.
 */
public class ListDialogBuilder {
    private String[] items = new String[0];

    public ListDialogBuilder setItems(String[] items) {
        // null becomes an empty array, so create never passes null. The given array itself is
        // kept.
        this.items = items != null ? items : new String[0];
        return this;
    }

    public ListDialog create() {
        Activity activity = FunctionWindowManager.getInstance().getCurrentActivity();
        Context context = activity != null ? activity : ContextHolder.getAppContext();
        return new ListDialog(context, items);
    }
}
