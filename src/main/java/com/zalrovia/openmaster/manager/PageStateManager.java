package com.zalrovia.openmaster.manager;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;

import com.zalrovia.openmaster.base.ui.filecategory.CategoryModel;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.tencent.mtt.browser.file.listener.FileEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Counts the files of each category on the SD card, off the main thread, and tells its listeners
 * on the main thread when the counts are ready.
 */
public class PageStateManager {

    private final List<FileEventListener> listeners = new ArrayList<FileEventListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SparseIntArray state = new SparseIntArray();
    private Thread scanner;
    private volatile boolean stopped;

    public void addListener(FileEventListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeListener(FileEventListener l) {
        listeners.remove(l);
    }

    /**
     * A copy of the last counts, keyed by FilePageParam.getParamKey(category); empty before the
     * first scan ends.
     */
    public SparseIntArray getState() {
        return state.clone();
    }

    public synchronized void refresh() {
        stopped = false;
        final File root = Environment.getExternalStorageDirectory();
        scanner = new Thread("PageStateScan") {
            @Override
            public void run() {
                final SparseIntArray counts = new SparseIntArray();
                for (byte tile : CategoryModel.TILES) {
                    if (tile != CategoryModel.SDCARD && tile != CategoryModel.APP) {
                        counts.put(FilePageParam.getParamKey(tile), 0);
                    }
                }
                scan(root, counts);
                if (stopped || scanner != this) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        state = counts;
                        for (FileEventListener l : new ArrayList<FileEventListener>(listeners)) {
                            l.onRefresh();
                        }
                    }
                });
            }
        };
        scanner.start();
    }

    private void scan(File folder, SparseIntArray counts) {
        File[] files = folder.listFiles();
        if (files == null || stopped) {
            return;
        }
        for (File f : files) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                scan(f, counts);
            } else {
                byte c = CategoryModel.categoryOf(f.getName());
                if (c != 0) {
                    int key = FilePageParam.getParamKey(c);
                    counts.put(key, counts.get(key) + 1);
                }
            }
        }
    }

    public void stop() {
        stopped = true;
    }
}
