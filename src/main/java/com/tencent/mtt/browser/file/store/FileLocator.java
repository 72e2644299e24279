/*
 * Keeps the storage volumes it found and writes the folders and files it finds on them into the
 * file store. The singleton loads the volume roots when it is built, and refresh loads them again.
 * refresh then starts one rule-driven scan per volume. Each scan runs on the store's background
 * runner. It walks folders through scanSubdir and scanDir, which call each other, and records rows
 * through newItem and parentIdOf. The scan signals its start and end through FileEventCenter, so
 * listeners see scanning begin before any row is written.
 */
package com.tencent.mtt.browser.file.store;

import android.content.Context;

import com.tencent.common.data.category.FileCategoryChecker;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.file.clean.CleanRuleManager;
import com.tencent.mtt.browser.file.clean.ScanFileFilter;
import com.tencent.mtt.external.imagefileinfo.model.ImageFileDbHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Walks the storage volumes with the scan rules and records their folders and files in the file
 * store, which the file pages read.
 */
public class FileLocator {

    private static FileLocator instance;

    private final FileStoreDBHelper db;
    /**
     * Volume roots, guarded by this object's lock, because refresh reloads them while getSdcardDir
     * may read them from other threads.
     */
    private final ArrayList<File> sdcardDirs = new ArrayList<>();

    FileLocator(FileStoreDBHelper db) {
        this.db = db;
        loadSdcardDirs();
    }

    public static synchronized FileLocator getInstance() {
        if (instance == null) {
            instance = new FileLocator(FileStoreDBHelper.getInstance());
        }
        return instance;
    }

    // The primary storage and every other volume the app has a files dir on.
    private synchronized void loadSdcardDirs() {
        // The list is rebuilt from scratch, so a volume that is no longer mounted drops out.
        sdcardDirs.clear();
        File primary = FileUtils.getSDcardDir();
        if (primary != null) {
            sdcardDirs.add(primary);
        }
        Context context = ContextHolder.getAppContext();
        if (context != null) {
            for (File dir : context.getExternalFilesDirs(null)) {
                if (dir == null) {
                    continue;
                }
                String path = dir.getAbsolutePath();
                // A volume's root is the part of its files dir before the Android data folder. For
                // example, /storage/X/Android/data/pkg/files gives /storage/X. A path with no such
                // part, or one where that part starts at index 0, yields no root.
                int end = path.indexOf(File.separator + "Android" + File.separator + "data");
                File root = end > 0 ? new File(path.substring(0, end)) : null;
                // File equality compares paths, so the primary volume is not added twice when it
                // also has a files dir.
                if (root != null && !sdcardDirs.contains(root)) {
                    sdcardDirs.add(root);
                }
            }
        }
    }

    /**
     * The storage volume that holds the path, or null when the path is on none of them.
     */
    public synchronized File getSdcardDir(String path) {
        if (path == null) {
            return null;
        }
        for (File dir : sdcardDirs) {
            String root = dir.getAbsolutePath();
            // The added separator stops a sibling with the same prefix from matching. For example,
            // with the root /storage/emu, the path /storage/emulated/0 is not on it, while
            // /storage/emu/a is.
            if (path.equals(root) || path.startsWith(root + File.separator)) {
                return dir;
            }
        }
        return null;
    }

    /**
     * Reads the storage volumes again (they become readable once the storage permission is
     * granted) and scans each of them with its rules.
     */
    public void refresh() {
        loadSdcardDirs();
        ArrayList<File> dirs;
        // The scans iterate over a copy, so a later reload that clears the live list cannot
        // disturb them.
        synchronized (this) {
            dirs = new ArrayList<>(sdcardDirs);
        }
        for (File dir : dirs) {
            scan(new CleanRuleManager(dir), null);
        }
    }

    /**
     * Scans the volume of the rules in the background, then runs the callback (may be null) once
     * the store holds the result. With the rules on, the volume's folders are walked except the
     * dirs in ignoredNames, not the files at its root; with them off, only the dirs in ignoredNames
     * are walked.
     */
    public void scan(final CleanRuleManager rules, final Runnable callback) {
        // The walk starts at CleanRuleManager.rootPath. The ignored paths are copied on the
        // caller's thread before the background work begins.
        final File root = new File(CleanRuleManager.rootPath);
        final Set<String> ignored = new HashSet<>(rules.ignoredNames);
        db.runInBackground(new Runnable() {
            @Override
            public void run() {
                // false marks the scan as started and true, further down, marks it as finished.
                // Listeners can rely on this pair around all the store writes of one scan.
                FileEventCenter.getInstance().notifyScan(false);
                String sdcard = root.getAbsolutePath();
                if (rules.enabled) {
                    File[] children = root.listFiles();
                    if (children != null) {
                        for (File child : children) {
                            // Files directly in the root are skipped here, and ignored folders are
                            // matched by their absolute path. Each remaining top-level folder is
                            // checked with the rules keyed by its own name.
                            if (child.isDirectory() && !ignored.contains(child.getAbsolutePath())) {
                                scanSubdir(rules, rules.getRulesFor(child.getName()), child, 0, sdcard, ignored);
                            }
                        }
                    }
                } else {
                    for (String path : ignored) {
                        File dir = new File(path);
                        if (dir.isDirectory()) {
                            // With the rules off, each listed folder is walked in full and hung
                            // under its existing or newly created parent rows.
                            scanDir(null, null, dir, parentIdOf(dir, sdcard), sdcard, null);
                        }
                    }
                }
                FileEventCenter.getInstance().notifyScan(true);
                if (callback != null) {
                    // The callback is handed to the store's background runner rather than run
                    // inline on the scan's thread.
                    db.runInBackground(callback);
                }
            }
        });
    }

    // The store id of the folder's parent: 0 for a folder at the volume root, else the parent's
    // row, which is made when missing.
    private int parentIdOf(File dir, String sdcard) {
        // Recursion climbs until it reaches the volume root, creating any missing ancestor rows on
        // the way. For /sdcard/a/b on /sdcard, /sdcard/a is created with parent id 0 if absent,
        // and its id is returned.
        File parent = dir.getParentFile();
        if (parent == null || parent.getAbsolutePath().equals(sdcard)) {
            return 0;
        }
        FileItem item = db.getFileByPath(parent.getAbsolutePath());
        if (item != null) {
            return item.fileId;
        }
        item = newItem(parent, parentIdOf(parent, sdcard), sdcard);
        db.insertFileItems(Collections.singletonList(item));
        return item.fileId;
    }

    /**
     * Builds a fresh row with a new id from the store and does not write it. Directories always
     * get type 9 and size 0. Files get the type their name maps to and their length.
     */
    private FileItem newItem(File file, int parentId, String sdcard) {
        FileItem item = new FileItem();
        item.fileId = db.nextId();
        item.filePath = file.getAbsolutePath();
        item.fileName = file.getName();
        item.fileType = file.isDirectory() ? (byte) 9 : FileCategoryChecker.getFileType(file.getName());
        item.size = file.isDirectory() ? 0L : file.length();
        item.parentId = parentId;
        item.modifiedDate = file.lastModified();
        item.flag = 0;
        item.sdcard = sdcard;
        item.aliasName = "";
        return item;
    }

    /**
     * Records the folder and what it holds; rules null walks everything. A subfolder that the
     * rules skip is left out; one that they descend into has only the subfolders they collect
     * walked.
     */
    private void scanDir(CleanRuleManager rules, ScanFileFilter filter, File dir, int parentId, String sdcard, Set<String> ignored) {
        // An existing folder row is reused, so its id and its children's parent links stay stable
        // across scans.
        FileItem folder = db.getFileByPath(dir.getAbsolutePath());
        ArrayList<FileItem> items = new ArrayList<>();
        if (folder == null) {
            folder = newItem(dir, parentId, sdcard);
            items.add(folder);
        }
        // A null listing (unreadable or not a directory) ends the walk here with nothing written.
        String[] names = filter != null ? dir.list(filter) : dir.list();
        if (names == null) {
            return;
        }
        Set<String> present = new HashSet<>();
        List<File> subdirs = new ArrayList<>();
        for (String name : names) {
            File file = new File(dir, name);
            present.add(file.getAbsolutePath());
            if (file.isDirectory()) {
                subdirs.add(file);
                continue;
            }
            FileItem old = db.getFileByPath(file.getAbsolutePath());
            // A file row is rewritten only when it is new or when its stored date or size is
            // missing or differs from the disk. Unchanged files cost one lookup and no write.
            if (old == null || old.modifiedDate == null || old.modifiedDate != file.lastModified() || old.size == null || old.size != file.length()) {
                FileItem item = newItem(file, folder.fileId, sdcard);
                if (old != null) {
                    // A changed file keeps its old id and access time, so the rewrite updates the
                    // row in place instead of adding a second one.
                    item.fileId = old.fileId;
                    item.accessTime = old.accessTime;
                }
                items.add(item);
            }
        }
        db.insertFileItems(items);
        // The same batch goes to the image store, which keeps its rows in step with the file
        // store.
        ImageFileDbHelper.getInstance().insertFileBatch(items);

        ArrayList<FileItem> gone = new ArrayList<>();
        // Any stored child of this folder whose path was not in the listing is deleted from both
        // stores. With a filter, a file that the filter leaves out counts as gone.
        for (FileItem old : db.getFilesByParentDir(folder.fileId, sdcard)) {
            if (!present.contains(old.filePath)) {
                gone.add(old);
            }
        }
        if (!gone.isEmpty()) {
            db.deleteFileItems(gone, null);
            ImageFileDbHelper.getInstance().deleteFileBatch(gone);
        }

        for (File sub : subdirs) {
            if (rules == null) {
                // With no rules, every subfolder is walked in full with no filter. With rules,
                // ignored subfolders are dropped and the rest are checked against the rules again.
                scanDir(null, null, sub, folder.fileId, sdcard, null);
            } else if (!ignored.contains(sub.getAbsolutePath())) {
                scanSubdir(rules, filter, sub, folder.fileId, sdcard, ignored);
            }
        }
    }

    /**
     * The rules' verdict on the folder decides what gets recorded. Not matched means the folder is
     * walked normally. Descend means only its folder row is written, and only the folders the
     * rules collected are walked. Any other verdict leaves the folder and everything under it out
     * of the store.
     */
    private void scanSubdir(CleanRuleManager rules, ScanFileFilter filter, File dir, int parentId, String sdcard, Set<String> ignored) {
        ArrayList<File> collected = new ArrayList<>();
        int result = rules.checkFile(dir, collected);
        if (result == CleanRuleManager.RESULT_NOT_MATCHED) {
            scanDir(rules, filter, dir, parentId, sdcard, ignored);
        } else if (result == CleanRuleManager.RESULT_DESCEND) {
            FileItem folder = db.getFileByPath(dir.getAbsolutePath());
            if (folder == null) {
                folder = newItem(dir, parentId, sdcard);
                // The folder row is written at once, because the collected folders' rows need its
                // id as their parent.
                db.insertFileItems(Collections.singletonList(folder));
            }
            for (File sub : collected) {
                scanDir(rules, filter, sub, folder.fileId, sdcard, ignored);
            }
        }
    }
}
