package com.tencent.mtt.view.dialog.alert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog made by DialogBuilder. A click on one of its buttons goes to the button click listener
 * with the button as the view: id 100 is the confirm button, 101 the cancel button. Either closes
 * the dialog.
 */
public class AlertDialog extends Dialog {

    public static final int ID_CONFIRM = 100;
    public static final int ID_CANCEL = 101;

    private View.OnClickListener buttonClickListener;

    public AlertDialog(Context context) {
        super(context);
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        this.buttonClickListener = listener;
    }

    void onButtonClick(View button) {
        dismiss();
        if (buttonClickListener != null) {
            buttonClickListener.onClick(button);
        }
    }
}
