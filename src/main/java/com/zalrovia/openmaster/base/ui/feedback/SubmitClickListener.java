/*
 * Checks the form and disables the button, then runs a FeedbackTask on its own thread with the
 * page as observer. Turning the button back on after a failure falls to TaskFailedRunnable.
 */
package com.zalrovia.openmaster.base.ui.feedback;

import android.text.TextUtils;
import android.view.View;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.widget.Toaster;

/**
 * Sends the form: a message is needed, and a contact, if given, must be a number or an e-mail
 * address. The button stays off until the sending ends.
 */
class SubmitClickListener implements View.OnClickListener {

    private final FeedbackPage page;

    SubmitClickListener(FeedbackPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // trim() makes a message of only spaces count as empty.
        if (TextUtils.isEmpty(page.contentInput.getText().toString().trim())) {
            Toaster.show(v.getContext(), MttResources.getString(R.string.feedback_empty), 0);
            return;
        }
        if (!page.isContactValid()) {
            Toaster.show(v.getContext(), MttResources.getString(R.string.feedback_bad_contact), 0);
            return;
        }
        // Disabled before the thread starts, so a second tap can't send the form twice.
        page.submitButton.setClickable(false);
        page.submitButton.setAlpha(0.5f);
        // buildRequestData runs here on the UI thread; only the network post happens on the new
        // thread.
        FeedbackTask task = new FeedbackTask(MttResources.getString(R.string.feedback_server_url),
                page.buildRequestData());
        // The observer is added before start(), so the task can't end before the page hears of it.
        task.addObserver(page);
        new Thread(task, "Feedback").start();
    }
}
