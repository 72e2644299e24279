/*
 * Drives one scan-and-clean flow shared by all clean pages. startScan picks one of three paths:
 * run the JunkScanner when no JunkInfo is given, delete the selected items of a given JunkInfo on
 * an IO thread, or report the given total at once. Scanner results and every deletion are posted
 * to the main thread, where the JunkDataManager data and the items list are changed and listeners
 * are told. Listeners therefore see onScanStart, then any onJunkRemoved calls, then one
 * onScanFinished.
 */
package com.tencent.mtt.fileclean.scan;

import android.os.Handler;
import android.os.Looper;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.account.facade.IJunkScanListener;
import com.tencent.mtt.browser.file.fileclean.JunkScanner;
import com.tencent.mtt.browser.file.fileclean.beacon.JunkCleanItem;
import com.tencent.mtt.browser.file.fileclean.beacon.JunkFolder;
import com.tencent.mtt.fileclean.bean.JunkInfo;
import com.tencent.mtt.fileclean.bean.JunkItem;
import com.tencent.mtt.fileclean.callback.JunkScanListener;
import com.tencent.mtt.fileclean.data.JunkDataManager;
import com.tencent.mtt.setting.SettingManager2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the junk scanner for the clean pages and, when asked, deletes the junk it found. Listeners
 * are told on the main thread.
 */
public class JunkScanManager implements IJunkScanListener {
    private static JunkScanManager instance;

    /**
     * True from the start of a clean until after its onScanFinished has been sent, so listeners
     * reacting to the end still see it set. It is volatile so that a write on one thread is seen
     * by readers on others.
     */
    public volatile boolean isCleaning = false;

    /**
     * Copy-on-write so a listener can remove itself while being notified, as JunkCleanTask does
     * inside onScanFinished. Each loop walks a snapshot, so a listener removed mid-loop may still
     * get that call.
     */
    private final CopyOnWriteArrayList<JunkScanListener> listeners = new CopyOnWriteArrayList<JunkScanListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Options of the latest startScan, read when the scanner's result arrives; a second call
     * before then replaces them.
     */
    private boolean cleanAfterScan;
    private boolean refresh;

    public static synchronized JunkScanManager getInstance() {
        if (instance == null) {
            instance = new JunkScanManager();
        }
        return instance;
    }

    public void addListener(JunkScanListener listener) {
        // Null and repeated listeners are ignored, so each registered listener hears every event
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(JunkScanListener listener) {
        listeners.remove(listener);
    }

    /**
     * Scans when no junk is known yet, else uses what the last scan found; with clean the selected
     * junk is then deleted item by item.
     */
    public void startScan(JunkInfo junkInfo, boolean clean, boolean refresh) {
        this.cleanAfterScan = clean;
        this.refresh = refresh;
        // A clean of known junk starts at once, so it is marked before the listeners hear of it.
        if (junkInfo != null && clean) {
            isCleaning = true;
        }
        for (JunkScanListener l : listeners) {
            l.onScanStart();
        }
        // With no JunkInfo, the manager becomes the scanner's listener, and the rest of the flow
        // continues in onScanResult.
        if (junkInfo == null) {
            JunkScanner scanner = JunkScanner.getInstance(ContextHolder.getAppContext());
            scanner.setListener(this);
            scanner.start();
        } else if (clean) {
            clean(junkInfo);
        } else {
            // Nothing is deleted; listeners get the known total synchronously, inside this call.
            finish(junkInfo.getTotalSize());
        }
    }

    private void clean(final JunkInfo junkInfo) {
        isCleaning = true;
        BrowserExecutorSupplier.postForIoTasks(new Runnable() {
            @Override
            public void run() {
                long cleaned = 0;
                // Iterates a copy because removals are posted to the main thread and change
                // junkInfo.items while this loop runs.
                List<JunkItem> items = new ArrayList<JunkItem>(junkInfo.items);
                for (final JunkItem item : items) {
                    // What the user unticked on the detail page stays.
                    if (!item.selected) {
                        continue;
                    }
                    File file = new File(item.getPath());
                    // A file that is already gone counts as cleaned too. Example: selected items
                    // of 100 and 30, where the 30 one cannot be deleted and still exists, plus an
                    // unselected 50, give a total of 100.
                    if (FileUtils.delete(file) || !file.exists()) {
                        cleaned += item.getSize();
                        // The entry leaves the list on the main thread, where the pages read it.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                junkInfo.items.remove(item);
                                for (JunkScanListener l : listeners) {
                                    l.onJunkRemoved(item);
                                }
                            }
                        });
                    }
                }
                final long total = cleaned;
                // Posted to the same main handler after every removal, so all onJunkRemoved calls
                // run before onScanFinished.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SettingManager2.getInstance().setLong("key_last_clean_done_time", System.currentTimeMillis());
                        finish(total);
                        // Cleared only after finish has told the listeners.
                        isCleaning = false;
                    }
                });
            }
        });
    }

    private void finish(long totalSize) {
        for (JunkScanListener l : listeners) {
            l.onScanFinished(totalSize, refresh);
        }
    }

    @Override
    public void onScanStarted() {
    }

    @Override
    public void onScanProgress(int progress) {
    }

    @Override
    public void onScanResult(Object result) {
        // Each JunkCleanItem of each scanned folder becomes one JunkItem; the folders themselves
        // are not kept.
        final JunkInfo junkInfo = new JunkInfo();
        // The result must be a List of JunkFolder; anything else throws a ClassCastException on
        // the thread that delivered it.
        for (JunkFolder folder : (List<JunkFolder>) result) {
            for (JunkCleanItem item : folder.items) {
                junkInfo.items.add(new JunkItem(item));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Stored on the main thread before finish runs, so listeners such as JunkCleanTask
                // read the new result from JunkDataManager when the finish reaches them.
                JunkDataManager.getInstance(ContextHolder.getAppContext()).junkInfo = junkInfo;
                SettingManager2.getInstance().setLong("key_last_scan_done_time", System.currentTimeMillis());
                SettingManager2.getInstance().setLong("key_last_scan_done_size", junkInfo.getTotalSize());
                if (cleanAfterScan) {
                    clean(junkInfo);
                } else {
                    finish(junkInfo.getTotalSize());
                }
            }
        });
    }

    @Override
    public void onItemProgress(Object folder, int progress) {
    }

    @Override
    public void onJunkSizeChanged(long size) {
    }

    @Override
    public void onFolderFound(Object folder) {
    }
}
