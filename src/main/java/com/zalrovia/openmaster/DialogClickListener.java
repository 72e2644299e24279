/*
 * Holds the splash activity, the dialog and the settings it writes to. Any button other than
 * BUTTON_POSITIVE counts as disagreeing, whatever its code.
 */
package com.zalrovia.openmaster;

import com.zalrovia.openmaster.setting.AppSettings;
import com.tencent.mtt.uifw2.base.ui.dialog.BaseDialog;
import com.tencent.mtt.uifw2.base.ui.dialog.DialogBuilder;

/**
 * The privacy dialog's buttons: agreeing records the acceptance and goes on to the main screen,
 * disagreeing closes the program.
 */
class DialogClickListener implements DialogBuilder.OnButtonClickListener {

    private final SplashActivity activity;
    private final BaseDialog dialog;
    private final AppSettings settings;

    DialogClickListener(SplashActivity activity, BaseDialog dialog, AppSettings settings) {
        this.activity = activity;
        this.dialog = dialog;
        this.settings = settings;
    }

    @Override
    public void onButtonClick(int which) {
        // The dialog is dismissed before either branch, so it is gone before the activity moves on
        // or finishes.
        dialog.dismiss();
        if (which == DialogBuilder.BUTTON_POSITIVE) {
            // Acceptance is written before goToMain runs.
            settings.setPolicyAccepted(true);
            activity.goToMain();
        } else {
            activity.finish();
        }
    }
}
