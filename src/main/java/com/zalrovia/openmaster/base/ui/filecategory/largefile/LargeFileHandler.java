/*
 * Runs on the looper it is given and passes message 1 to the page's updateHeaderText, with arg1 as
 * the count and obj cast to String. Any other message is ignored.
 */
package com.zalrovia.openmaster.base.ui.filecategory.largefile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the count and size of the large files in the page's header: message 1, with the count in
 * arg1 and the formatted size in obj.
 */
class LargeFileHandler extends Handler {

    private final LargeFileListPage page;

    LargeFileHandler(Looper looper, LargeFileListPage page) {
        super(looper);
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            page.updateHeaderText(msg.arg1, (String) msg.obj);
        }
    }
}
