/*
 * Watches the public downloads folder, and tells listeners on the main thread when a file finishes
 * writing there or is moved in. The observer starts with the first listener and stops when the
 * last one is removed.
 */
package com.zalrovia.openmaster.manager;

import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mtt.browser.file.listener.FileEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the download folder and tells its listeners when a file is written or moved there.
 */
public class DownloadWatcher {

    private final List<FileEventListener> listeners = new ArrayList<FileEventListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This field keeps the observer referenced while watching; it is null exactly when no watch is
     * running.
     */
    private FileObserver observer;

    public void addListener(FileEventListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
        if (observer == null) {
            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            // Only the folder itself is watched and not its subfolders, and only for completed
            // writes and moves into it.
            observer = new FileObserver(dir, FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO) {
                @Override
                public void onEvent(int event, String path) {
                    // FileObserver calls onEvent on its own thread, so the loop is posted to the
                    // main looper. Every event notifies every listener with false, whatever the
                    // path.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (FileEventListener l : new ArrayList<FileEventListener>(listeners)) {
                                l.onDataChanged(false);
                            }
                        }
                    });
                }
            };
            observer.startWatching();
        }
    }

    public void removeListener(FileEventListener l) {
        listeners.remove(l);
        // The watch stops only when no listeners remain; a later addListener builds a new
        // observer.
        if (listeners.isEmpty() && observer != null) {
            observer.stopWatching();
            observer = null;
        }
    }
}
