/*
 * Walks fixed folder trees on external storage on the file store's background runner and writes
 * new or changed files to the store, tagged SOURCE_WX or SOURCE_QQ by the tree they were found
 * under. When the walk is done, a second task on the same runner posts to the main thread, which
 * calls a snapshot of the registered listeners. Each start scans again from scratch, and listeners
 * are told even when no storage directory was found.
 */
package com.tencent.mtt.file.scan.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.common.data.category.FileCategoryChecker;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.browser.file.clean.StoragePaths;
import com.tencent.mtt.browser.file.store.FileInfoUtils;
import com.tencent.mtt.browser.file.store.FileItem;
import com.tencent.mtt.browser.file.store.FileStoreDBHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Scans the folders where WeChat keeps received files and pictures (tencent/MicroMsg and the app's
 * own data folder) into the file store as WeChat files, and QQ's folders (StoragePaths.qqPaths
 * under tencent) as QQ files, then tells the listeners on the main thread.
 */
public class FileScanManager {

    public static final int SOURCE_WX = 1;
    public static final int SOURCE_QQ = 2;

    public interface ScanListener {
        void onScanFinished();
    }

    private static FileScanManager instance;

    /**
     * Guarded by the instance lock; addListener ignores a listener that is already registered.
     */
    private final ArrayList<ScanListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized FileScanManager getInstance() {
        if (instance == null) {
            instance = new FileScanManager();
        }
        return instance;
    }

    public synchronized void addListener(ScanListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(ScanListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        final FileStoreDBHelper db = FileStoreDBHelper.getInstance();
        db.runInBackground(new Runnable() {
            @Override
            public void run() {
                File sdcard = FileUtils.getSDcardDir();
                if (sdcard != null) {
                    String[] roots = {FileInfoUtils.getMicroMsgPath(sdcard), FileInfoUtils.getWxPath(sdcard)};
                    for (String root : roots) {
                        // Each root is checked for a Download and a WeiXin child, so four trees
                        // are walked for WeChat; a missing folder is skipped by scanDir.
                        scanDir(db, new File(root, "Download"), sdcard.getAbsolutePath(), SOURCE_WX);
                        scanDir(db, new File(root, "WeiXin"), sdcard.getAbsolutePath(), SOURCE_WX);
                    }
                    for (String dir : StoragePaths.qqPaths) {
                        scanDir(db, new File(FileInfoUtils.getTencentPath(sdcard), dir), sdcard.getAbsolutePath(), SOURCE_QQ);
                    }
                }
                // Told once the store has written what the scan found.
                db.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<ScanListener> copy;
                                // A copy is taken under the lock so a listener can add or remove
                                // listeners while it is being called without breaking the loop.
                                synchronized (FileScanManager.this) {
                                    copy = new ArrayList<>(listeners);
                                }
                                for (ScanListener listener : copy) {
                                    listener.onScanFinished();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Depth-first: a subfolder is walked, and its files inserted, as soon as it is met, before
     * this folder's own batch is written in one insertFileItems call.
     */
    private void scanDir(FileStoreDBHelper db, File dir, String sdcard, int source) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        ArrayList<FileItem> items = new ArrayList<>();
        for (File file : files) {
            if (file.isDirectory()) {
                scanDir(db, file, sdcard, source);
                continue;
            }
            FileItem old = db.getFileByPath(file.getAbsolutePath());
            // Skips a file the store already has with the same source and modification time.
            // Example: stored at 1000 as QQ and still 1000 under a QQ folder, it is skipped;
            // touched to 2000, or now found under a WeChat folder, it is written again.
            if (old != null && old.source == source && old.modifiedDate != null && old.modifiedDate == file.lastModified()) {
                continue;
            }
            FileItem item = new FileItem();
            // A rewrite reuses the stored fileId and parentId; a new file takes db.nextId() and
            // parentId 0.
            item.fileId = old != null ? old.fileId : db.nextId();
            item.filePath = file.getAbsolutePath();
            item.fileName = file.getName();
            item.fileType = FileCategoryChecker.getFileType(file.getName());
            item.size = file.length();
            item.parentId = old != null ? old.parentId : 0;
            item.modifiedDate = file.lastModified();
            item.flag = 0;
            item.sdcard = sdcard;
            item.aliasName = "";
            item.source = source;
            item.jingxuan = 2;
            items.add(item);
        }
        if (!items.isEmpty()) {
            db.insertFileItems(items);
        }
    }
}
