/*
 * Runs on the given Handler, and onChange asks FileLocator for a refresh unless the activity is
 * finishing. With a null activity, every change refreshes.
 */
package com.tencent.mtt.browser.file.observer;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;

import com.tencent.mtt.browser.file.store.FileLocator;

/**
 * Hears the media store's pictures and videos change and has the file store scan the storage again,
 * so the file pages count and list the new media.
 */
public class MediaContentObserver extends ContentObserver {
    private final Activity activity;

    public MediaContentObserver(Handler handler, Activity activity) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        // A finishing activity is skipped, so a page that is closing doesn't start another scan.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        FileLocator.getInstance().refresh();
    }
}
