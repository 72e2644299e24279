/*
 * Tied to the main looper, so its messages run on the main thread whichever thread creates it.
 */
package com.zalrovia.openmaster.base.ui.filecategory.app;

import android.os.Handler;
import android.os.Looper;

/**
 * The detail page's handler on the main thread.
 */
class MessageHandler extends Handler {

    MessageHandler(AppDetailPage page) {
        super(Looper.getMainLooper());
    }
}
