/*
 * Shows the failure toast and undoes what SubmitClickListener did to the button: it becomes
 * clickable again and its alpha goes back to 1.
 */
package com.zalrovia.openmaster.base.ui.feedback;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.widget.Toaster;

/**
 * On the UI thread after the sending failed: says so and turns the button on again, the text kept.
 */
class TaskFailedRunnable implements Runnable {

    private final FeedbackPage page;

    TaskFailedRunnable(FeedbackPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        Toaster.show(page.getContext(), MttResources.getString(R.string.feedback_failed), 0);
        page.submitButton.setClickable(true);
        page.submitButton.setAlpha(1.0f);
    }
}
