package com.zalrovia.openmaster;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The work left for after the main screen shows: the storage cards are counted again once the
 * main looper is idle.
 */
public class StartupTask {

    private final Context context;

    public StartupTask(Context context) {
        this.context = context;
    }

    public void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AppComponents.getStorageManager(context).refresh();
            }
        });
    }
}
