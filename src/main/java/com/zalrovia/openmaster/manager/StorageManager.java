package com.zalrovia.openmaster.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.tencent.mtt.browser.file.listener.FileEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Follows the storage cards: how many are mounted, and tells its listeners when one comes or goes.
 */
public class StorageManager {

    private final Context context;
    private final List<FileEventListener> listeners = new ArrayList<FileEventListener>();
    private int sdCardCount = -1;
    private BroadcastReceiver receiver;

    public StorageManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addListener(FileEventListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    refresh();
                    for (FileEventListener l : new ArrayList<FileEventListener>(listeners)) {
                        l.onDataChanged(false);
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            filter.addAction(Intent.ACTION_MEDIA_REMOVED);
            filter.addDataScheme("file");
            context.registerReceiver(receiver, filter);
        }
    }

    public void removeListener(FileEventListener l) {
        listeners.remove(l);
    }

    public int getSdCardCount() {
        if (sdCardCount < 0) {
            sdCardCount = countCards();
        }
        return sdCardCount;
    }

    private int countCards() {
        int n = 0;
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                n++;
            }
        }
        return n;
    }

    /**
     * Counts the cards again; a change between one card and several is told to the listeners.
     */
    public void refresh() {
        int old = sdCardCount;
        sdCardCount = countCards();
        if (old >= 0 && (old > 1) != (sdCardCount > 1)) {
            for (FileEventListener l : new ArrayList<FileEventListener>(listeners)) {
                l.onSdCardModeChanged(sdCardCount > 1);
            }
        }
    }

    public void shutdown() {
        listeners.clear();
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
