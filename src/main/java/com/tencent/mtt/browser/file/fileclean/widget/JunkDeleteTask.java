/*
 * As an AsyncTask, doInBackground deletes each item's path and sums the sizes of the ones now
 * gone. onPostExecute then runs on the main thread and subtracts that sum from the service's junk
 * size. The context argument is not kept.
 */
package com.tencent.mtt.browser.file.fileclean.widget;

import android.content.Context;
import android.os.AsyncTask;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.browser.file.fileclean.JunkCleanService;
import com.tencent.mtt.browser.file.fileclean.beacon.JunkCleanItem;

import java.io.File;
import java.util.List;

/**
 * Deletes the chosen junk in the background, then tells the service's listeners the junk size
 * that is left.
 */
public class JunkDeleteTask extends AsyncTask<Void, Void, Long> {

    private final JunkCleanService service;
    private final List<JunkCleanItem> items;

    public JunkDeleteTask(Context context, JunkCleanService service, List<JunkCleanItem> items) {
        this.service = service;
        this.items = items;
    }

    @Override
    protected Long doInBackground(Void... params) {
        long cleaned = 0;
        for (JunkCleanItem item : items) {
            File file = new File(item.path);
            // An item counts as cleaned if the delete succeeded or the path no longer exists, so
            // entries already removed elsewhere still lower the total.
            if (FileUtils.delete(file) || !file.exists()) {
                cleaned += item.size;
            }
        }
        return cleaned;
    }

    @Override
    protected void onPostExecute(Long cleaned) {
        // Clamped at 0, so cleaning 500 from a stored 300 reports 0 rather than -200.
        service.onJunkSizeChanged(Math.max(0, service.getJunkSize() - cleaned));
    }
}
