/*
 * Builds a confirm dialog from a ShareInfo. The chosen description and link are joined into one
 * message, the title is set or left out, and send and cancel buttons are added. The callback runs
 * only when the clicked view's id is 100. Cancelling does nothing more here.
 */
package com.tencent.mtt.browser.share.export;

import android.text.TextUtils;
import android.view.View;

import com.tencent.mtt.browser.share.facade.ShareInfo;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;

import qb.basebusiness.R;

/**
 * Shows what a share is about to send (its title, description and link) and goes on when the
 * user confirms it.
 */
public class ShareDialog {

    public interface Callback {
        void onReady();
    }

    public void show(ShareInfo info, Callback callback) {
        // All three lines are shown.
        showWithOptions(info, callback, true, true, true);
    }

    /**
     * showTitle, showDescription and showUrl choose the lines that the dialog shows.
     */
    public void showWithOptions(ShareInfo info, final Callback callback, boolean showTitle, boolean showDescription,
            boolean showUrl) {
        StringBuilder message = new StringBuilder();
        if (showDescription && !TextUtils.isEmpty(info.description)) {
            message.append(info.description);
        }
        if (showUrl && !TextUtils.isEmpty(info.url)) {
            // A newline goes between description and link only when both are present, so a lone
            // link has no leading blank line.
            if (message.length() > 0) {
                message.append('\n');
            }
            message.append(info.url);
        }
        DialogBuilder builder = new DialogBuilder();
        builder.setTitle(showTitle ? info.title : null);
        // An empty message goes in as null, so the dialog gets no message rather than an empty
        // one.
        builder.setMessage(message.length() > 0 ? message.toString() : null);
        builder.setPositiveButtonRes(R.string.share_send, 1);
        builder.setNegativeButtonRes(R.string.cancel);
        builder.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback the click does nothing.
                if (v.getId() == 100 && callback != null) {
                    callback.onReady();
                }
            }
        });
        builder.create().show();
    }
}
