/*
 * Keeps per-category file counts for the homepage grid and delivers them to one listener on the
 * main thread. File-change events from FileEventCenter that touch watcher buckets 0 or 2 start a
 * 1500 ms debounce. When the debounce expires, refreshCounts runs on a background executor; the
 * constructor also schedules an initial refresh. pause defers refreshes until resume, and release
 * unregisters the manager from FileEventCenter.
 */
package com.tencent.mtt.file.page.homepage.grid;

import android.util.SparseIntArray;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.data.FilePageParam;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.listener.FileChangeListener;
import com.tencent.mtt.browser.file.store.FileEventCenter;
import com.tencent.mtt.log.core.Logger;
import com.tencent.mtt.pageframe.task.DebounceCallback;
import com.tencent.mtt.pageframe.task.DebounceTimer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ItemCountManager extends FileChangeListener implements DebounceCallback {
    /**
     * Categories whose counts are produced; 43 gets no count of its own but the sum gathered from
     * the others.
     */
    private Integer[] fileTypes = new Integer[] {47, 46, 34, 35, 43, 37, 33, 38, 36, 41, 42};
    private HashMap<Integer, Integer> counts = new HashMap<>();
    private boolean ready = true;
    private boolean pendingRefresh = false;
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Locks on the Runnable itself, so overlapping executions of this task run one at a
            // time.
            synchronized (this) {
                refreshCounts();
            }
        }
    };
    DebounceTimer refreshTimer = new DebounceTimer();
    CountListener listener = null;

    public ItemCountManager() {
        refreshTimer.setDelay(1500);
        refreshTimer.schedule(this);
        Logger.d("ItemCountDataManager", "call listener:" + FileEventCenter.getInstance());
        FileEventCenter.getInstance().addListener(this);
    }

    private void scheduleRefresh() {
        try {
            BrowserExecutorSupplier.getInstance().getShortTimeExecutor().execute(refreshTask);
        } catch (OutOfMemoryError outOfMemoryError) {
            try {
                BrowserExecutorSupplier.getInstance().getCpuBoundExecutor().execute(refreshTask);
            } catch (Throwable t) {

            }
        }
    }

    private void refreshCounts() {
        SparseIntArray counts2 = FileEventCenter.getInstance().getCategoryCounts();
        // Results are written into the field's map, so the listener receives the same map instance
        // on every update.
        final HashMap<Integer, Integer> counts = this.counts;
        int count1 = countVoiceFiles();
        final int count2 = FileEventCenter.getInstance().getFileCount((byte) 2, 1);

        int total = 0;
        boolean hasStorage = false;
        if (fileTypes != null) {
            for (Integer fileType : fileTypes) {
                int type = fileType;
                // For 42, the count merges its own bucket with bucket 0 and subtracts voice files;
                // for 34, the (byte) 2 file count is subtracted and floored at 0. The total uses
                // the unsubtracted values and leaves out 46 and 47. For example, buckets 34=100,
                // 42=5, 0=3 and 37=20, with 2 voice files and 30 to subtract and the rest empty,
                // show 70, 6 and 20, and 43 gets 128.
                if (type == 42) {
                    int num1 = counts2.get(FilePageParam.getCategoryIndex((byte) type), 0);
                    int num2 = counts2.get(0, 0) + num1;
                    counts.put(type, num2 - count1);
                    total += num2;
                } else if (type == 34) {
                    int num1 = counts2.get(FilePageParam.getCategoryIndex((byte) type), 0);
                    total += num1;
                    num1 -= count2;
                    if (num1 < 0) num1 = 0;
                    counts.put(type, num1);
                } else if (type == 46) {
                    int num1 = FileEventCenter.getInstance().getAppFileCount(2);
                    counts.put(type, num1);
                } else if (type == 47) {
                    int num1 = FileEventCenter.getInstance().getAppFileCount(1);
                    counts.put(type, num1);
                } else if (type == 43) {
                    hasStorage = true;
                } else {
                    int num1 = counts2.get(FilePageParam.getCategoryIndex((byte) type), 0);
                    counts.put(type, num1);
                    total += num1;
                }
            }

            if (hasStorage) {
                // sum up
                counts.put(43, total);
            }
        }

        BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {
                // The listener is called without a null check, so setListener must have been
                // called before the first refresh finishes.
                listener.onCountsChanged(counts);
            }
        });
    }

    private int countVoiceFiles() {
        int num = 0;
        ArrayList<FSFileInfo> mFileList1 = FileEventCenter.getInstance().getFiles((byte) 8, 1);
        for (FSFileInfo info : mFileList1) {
            // Only files whose path contains voice2/ are counted.
            if (info.filePath != null && info.filePath.contains("voice2/") && info.filePath.endsWith("")) {
                num++;
            }
        }
        return num;
    }

    public void setListener(CountListener listener) {
        this.listener = listener;
        // Pushes the current counts immediately; the map is empty until the first refresh
        // completes.
        this.listener.onCountsChanged(counts);
    }

    public static interface CountListener {
        void onCountsChanged(HashMap<Integer, Integer> counts);
    }

    @Override
    public void onFileChanged(boolean[] booleans, Map<Integer, ArrayList<FSFileInfo>> cleanWatchers) {
        boolean noWechat = true;
        // Only changes reported in watcher buckets 0 or 2 trigger a refresh; anything else is
        // ignored.
        if (cleanWatchers == null) return;
        ArrayList<FSFileInfo> infos = cleanWatchers.get(0);
        if (infos != null && infos.size() > 0) {
            noWechat = false;
        }
        boolean noQQ = true;
        ArrayList<FSFileInfo> infos2 = cleanWatchers.get(2);
        if (infos2 != null && infos2.size() > 0) {
            noQQ = false;
        }
        if (noWechat && noQQ) return;

        // While paused, any number of events collapse into one refresh, which resume schedules.
        if (!ready) {
            pendingRefresh = true;
        } else {
            refreshTimer.schedule(this);
        }
    }

    public void pause() {
        ready = false;
    }

    public void resume() {
        if (pendingRefresh) {
            pendingRefresh = false;
            refreshTimer.schedule(this);
        }
        ready = true;
    }

    @Override
    public void onDebounced() {
        scheduleRefresh();
    }

    /**
     * Until this runs, FileEventCenter keeps a reference to this manager and keeps delivering
     * events to it.
     */
    public void release() {
        FileEventCenter.getInstance().removeListener(this);
    }
}
