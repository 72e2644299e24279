/*
 * Builds an ACTION_DIAL intent from the hotline string resource and starts it from the page's
 * context. ACTION_DIAL only fills in the dialer, so no call is placed.
 */
package com.zalrovia.openmaster.base.ui.feedback;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.widget.Toaster;

/**
 * The hotline link: opens the dialer on the feedback number.
 */
class SecondaryClickListener implements View.OnClickListener {

    private final FeedbackPage page;

    SecondaryClickListener(FeedbackPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + MttResources.getString(R.string.feedback_hotline_number)));
        try {
            page.getContext().startActivity(intent);
        } catch (Exception e) {
            Toaster.show(page.getContext(), MttResources.getString(R.string.file_op_no_app), 0);
        }
    }
}
