/*
 * A singleton over FileStoreDBHelper. The query methods pass straight through to the helper and
 * convert its rows to FSFileInfo, while the event methods change rows or send notifications.
 * Listeners live in copy-on-write lists, so they can be added or removed while a notification is
 * iterating. notifyFileOpened does its lookup and write inside the helper's runInBackground;
 * onFilesMoved works on the caller's thread.
 */
package com.tencent.mtt.browser.file.store;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.utils.listener.FileChangeListener;
import com.tencent.common.utils.scan.FileScanObserver;
import com.tencent.mtt.browser.db.file.FileDataBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The file pages' questions to the file store (counts by type and source, recent and chosen
 * files) and the events that change it, answered through FileStoreDBHelper.
 */
public class FileEventCenter {

    private static FileEventCenter sInstance;

    private final FileStoreDBHelper db;
    private final List<FileChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final List<FileScanObserver> scanListeners = new CopyOnWriteArrayList<>();

    /**
     * Package-private so a helper can be supplied directly; getInstance uses the shared
     * FileStoreDBHelper.
     */
    FileEventCenter(FileStoreDBHelper db) {
        this.db = db;
    }

    public static synchronized FileEventCenter getInstance() {
        if (sInstance == null) {
            sInstance = new FileEventCenter(FileStoreDBHelper.getInstance());
        }
        return sInstance;
    }

    public void addListener(FileChangeListener listener) {
        // Adding the same listener twice keeps one registration, so it is notified once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(FileChangeListener listener) {
        listeners.remove(listener);
    }

    public void addScanListener(FileScanObserver listener) {
        if (!scanListeners.contains(listener)) {
            scanListeners.add(listener);
        }
    }

    /**
     * A scan of a storage volume starts (finished false) or has recorded all it found (true).
     */
    void notifyScan(boolean finished) {
        // A finished scan always reports success to onScanFinished.
        for (FileScanObserver listener : scanListeners) {
            if (finished) {
                listener.onScanFinished(true);
            } else {
                listener.onScanStarted();
            }
        }
    }

    /**
     * The store recorded or forgot the files: tells the listeners, on the store's write thread,
     * the file types among them and the files by source.
     */
    void notifyFilesChanged(List<FileItem> items) {
        // One flag per file type id from 0 to 14. Items with a null or out-of-range type still
        // count in the per-source groups but set no flag.
        boolean[] fileTypes = new boolean[15];
        Map<Integer, ArrayList<FileItem>> files = new HashMap<>();
        for (FileItem item : items) {
            if (item.fileType != null && item.fileType >= 0 && item.fileType < fileTypes.length) {
                fileTypes[item.fileType] = true;
            }
            // Items are grouped by source; for example, sources 1, 1 and 3 give {1: two items, 3:
            // one item}.
            ArrayList<FileItem> list = files.get(item.source);
            if (list == null) {
                list = new ArrayList<>();
                files.put(item.source, list);
            }
            list.add(item);
        }
        // Converted once, so every listener receives the same array and map; a listener that
        // changes them changes what later listeners see.
        Map<Integer, ArrayList<FSFileInfo>> bySource = FileInfoUtils.fromEntityMap(files);
        for (FileChangeListener listener : listeners) {
            listener.onFileChanged(fileTypes, bySource);
        }
    }

    /**
     * The files were moved out of the storage volumes, so the store forgets them.
     */
    public void onFilesMoved(List<FSFileInfo> files) {
        ArrayList<FileItem> gone = new ArrayList<>();
        for (FSFileInfo info : files) {
            // Paths are looked up one by one, and files the store doesn't know are ignored.
            FileItem item = db.getFileByPath(info.filePath);
            if (item != null) {
                gone.add(item);
            }
        }
        // No delete call is made when none of the files are in the store.
        if (!gone.isEmpty()) {
            db.deleteFileItems(gone, null);
        }
    }

    /**
     * Marks a file of the store as opened now, so the recent lists show it first.
     */
    public void notifyFileOpened(final String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The time is taken on the calling thread, so the stored access time is when the open was
        // reported, not when the background write ran.
        final long now = System.currentTimeMillis();
        db.runInBackground(new Runnable() {
            @Override
            public void run() {
                // A path missing from the store changes nothing.
                FileItem item = db.getFileByPath(path);
                if (item != null) {
                    item.accessTime = now;
                    db.updateFileItems(Collections.singletonList(item));
                }
            }
        });
    }

    /**
     * A page of the files of a type, the most recently opened first, after the row (accessTime,
     * fileId) of the previous page (0, 0 for the first page).
     */
    public List<FSFileInfo> queryFiles(byte fileType, int count, long accessTime, int fileId) {
        // For example, a page of 20 whose last row is (t, 57) is followed by queryFiles(type, 20,
        // t, 57).
        return FileInfoUtils.fromFileDataBeanList(db.getRecentAccessFiles(fileType, count, accessTime, fileId));
    }

    public ArrayList<FSFileInfo> getFiles(byte fileType, int source) {
        return FileInfoUtils.fromFileDataBeanList(db.getFilesByTypeOrSource(fileType, source));
    }

    public ArrayList<FSFileInfo> getJingXuanFiles(long refreshTime, int fileId, int count, List<Integer> sources) {
        return FileInfoUtils.fromFileDataBeanList(db.getJingxuanFiles(refreshTime, fileId, count, sources));
    }

    public ArrayList<FileItem> queryFileItems(List<String> paths, boolean req) {
        // Returns the helper's FileItem rows unconverted, unlike the FSFileInfo queries; req is
        // passed through as it is.
        return db.getFilesByPaths(paths, req);
    }

    /**
     * The count methods return the helper's result directly with no caching, so each call queries
     * the database.
     */
    public int getTypeCount(byte fileType) {
        return db.getFileCountByType(fileType);
    }

    public int getFileCount(byte fileType, int source) {
        return db.getFileCountByTypeAndSource(fileType, source);
    }

    public int getAppFileCount(int source) {
        return db.getFileCountBySource(source);
    }

    /**
     * The count of files of a source and type; filterType 2 counts the chosen ones, any other
     * the ones with the image kind imgIdentifyId.
     */
    public long countFiles(int source, byte fileType, int subType, int filterType, int imgIdentifyId) {
        return db.getFileCountByFilter(source, fileType, subType, filterType, imgIdentifyId);
    }

    /**
     * The count of files of a source and type that wait to be backed up.
     */
    public long getBackupCount(int source, int fileType) {
        long count = 0;
        // All backup candidates of the source are loaded and filtered by type here, so the cost
        // grows with the source's candidates, not with the matches. Rows with no type are skipped.
        for (FileDataBean bean : db.getBackupCandidates(source)) {
            if (bean.fileType != null && bean.fileType.intValue() == fileType) {
                count++;
            }
        }
        return count;
    }

    public SparseIntArray getCategoryCounts() {
        // Same query as getLocalTypeCounts below.
        return db.getFileTypeCountArray();
    }

    public SparseIntArray getLocalTypeCounts() {
        return db.getFileTypeCountArray();
    }

    public Map<Integer, Integer> getTypeCountsBySource(List<Integer> sources) {
        // Same query as getFileCountGroupByFileTypeInSource below.
        return db.getFileCountByFileType(sources);
    }

    public Map<Integer, Integer> getFileCountGroupByFileTypeInSource(List<Integer> sources) {
        return db.getFileCountByFileType(sources);
    }

    public Map<Integer, Integer> getSubSourceCounts(List<Integer> sources, List<Byte> fileTypes) {
        return db.getFileCountBySubFileType(sources, fileTypes);
    }

    public List<FileInfoItem> getExtensionCounts(List<Integer> fileTypes, List<String> extensions, List<Integer> sources) {
        return db.getFileTypeCounts(fileTypes, extensions, sources);
    }

    public int getSubTypeCount(byte fileType, int subFileType) {
        // Counts over all sources (a null list) for the one type, then picks the subtype. A
        // subtype with no rows is absent from the map and gives 0.
        Integer count = db.getFileCountBySubFileType(null, Collections.singletonList(fileType)).get(subFileType);
        return count != null ? count : 0;
    }
}
