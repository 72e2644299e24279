package com.tencent.mtt.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog shown while a web view waits for a page.
 */
public class WaitDialog extends Dialog {

    public WaitDialog(Context context) {
        super(context);
    }
}
