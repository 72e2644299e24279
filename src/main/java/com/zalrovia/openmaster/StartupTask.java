/*
 * start posts one runnable to the main looper. The runnable always refreshes the storage manager
 * and then refreshes the file locator only while WRITE_EXTERNAL_STORAGE is held.
 */
package com.zalrovia.openmaster;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mtt.AppBootstrapListener;
import com.tencent.mtt.base.utils.permission.PermissionUtils;
import com.tencent.mtt.browser.file.store.FileLocator;

/**
 * The work left for after the main screen shows: the storage cards are counted again once the
 * main looper is idle, and with the storage permission held the file module's store scans them
 * for its pages (a permission granted later has it scan them then).
 */
public class StartupTask implements AppBootstrapListener {

    private final Context context;

    public StartupTask(Context context) {
        this.context = context;
    }

    public void start() {
        // post queues the work behind what the main thread is already doing, so start returns at
        // once, even when it is called on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AppComponents.getStorageManager(context).refresh();
                // The permission is checked when the runnable runs, not when start was called.
                if (PermissionUtils.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    FileLocator.getInstance().refresh();
                }
            }
        });
    }
}
