/*
 * Whichever button is pressed, dismisses the page's dialog and then finishes the activity that
 * hosts the page. The page's context must be an Activity for the cast to hold.
 */
package com.zalrovia.openmaster.base.ui.filecategory.app;

import android.app.Activity;

import com.tencent.mtt.uifw2.base.ui.dialog.DialogBuilder;

/**
 * The app that the page shows is gone: the dialog's button closes the dialog and the page.
 */
class DialogClickListener implements DialogBuilder.OnButtonClickListener {
    private final AppDetailPage page;

    DialogClickListener(AppDetailPage page) {
        this.page = page;
    }

    @Override
    public void onButtonClick(int which) {
        page.dialog.dismiss();
        ((Activity) page.getContext()).finish();
    }
}
