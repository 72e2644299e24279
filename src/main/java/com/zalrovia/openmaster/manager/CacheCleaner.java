/*
 * Deletes the entries of the app's cache folder on a new background thread each time start is
 * called.
 */
package com.zalrovia.openmaster.manager;

import android.content.Context;

import com.tencent.common.utils.FileUtils;

import java.io.File;

/**
 * Empties the app's cache folder in the background when the main screen closes.
 */
public class CacheCleaner {

    public void start(Context context) {
        final File cache = context.getCacheDir();
        new Thread("CacheCleaner") {
            @Override
            public void run() {
                // A null cache folder or listing means nothing to delete. Only the folder's
                // entries are passed to FileUtils.delete, and the folder itself stays.
                File[] files = cache == null ? null : cache.listFiles();
                if (files != null) {
                    for (File f : files) {
                        FileUtils.delete(f);
                    }
                }
            }
        }.start();
    }
}
