/*
 * A Dialog that reports each start and stop to DialogManager and lets a single listener take over
 * the back key.
 */
package com.tencent.mtt.uifw2.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.tencent.mtt.view.dialog.manager.DialogManager;

public class BaseDialog extends Dialog {

    public interface OnBackPressListener {
        void onBackPress();
    }

    private OnBackPressListener backPressListener;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The listener takes the back key in place of the dialog, which then stays open.
     */
    public void setOnBackPressListener(OnBackPressListener listener) {
        backPressListener = listener;
    }

    @Override
    public void onBackPressed() {
        // When a listener is set, the dialog is not dismissed here; the listener must dismiss it
        // if the dialog should close.
        if (backPressListener != null) {
            backPressListener.onBackPress();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs when the dialog is shown and onStop when it is dismissed, so the manager
        // sees a matching pair for each showing.
        DialogManager.getInstance().onShow(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DialogManager.getInstance().onDismiss(this);
    }
}
