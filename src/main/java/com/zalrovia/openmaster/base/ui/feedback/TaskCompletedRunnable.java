/*
 * Shows the "sent" toast, hides the keyboard, and finishes the activity that hosts the page.
 */
package com.zalrovia.openmaster.base.ui.feedback;

import android.app.Activity;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.widget.Toaster;

/**
 * On the UI thread after the feedback was sent: thanks the user and closes the page.
 */
class TaskCompletedRunnable implements Runnable {

    private final FeedbackPage page;

    TaskCompletedRunnable(FeedbackPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // Casts the page's context to Activity, so the page must have been built with an Activity
        // context.
        Activity activity = (Activity) page.getContext();
        Toaster.show(activity, MttResources.getString(R.string.feedback_sent), 0);
        page.hideSoftKeyboard();
        activity.finish();
    }
}
