/*
 * Hands out one shared instance per folder name from a synchronized cache. Each call resolves that
 * name against the primary external storage root and creates the folder when it is missing.
 * Free-space checks and the list of all mounted storage roots build on the same FileUtils storage
 * helpers.
 */
package com.tencent.common.utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A named folder at the root of external storage, e.g. get("QQBrowser") is /sdcard/QQBrowser.
 */
public class ExternalDataDir {

    public static final String DEFAULT_DIR_EXT_MAIN = FileUtils.DIR_EXT_MAIN;

    /**
     * Cache keyed by folder name, so repeated get calls with one name return the same object;
     * entries are never removed.
     */
    private static final HashMap<String, ExternalDataDir> sDirs = new HashMap<String, ExternalDataDir>();

    private final String mName;

    private ExternalDataDir(String name) {
        mName = name;
    }

    public static synchronized ExternalDataDir get(String name) {
        ExternalDataDir dir = sDirs.get(name);
        if (dir == null) {
            dir = new ExternalDataDir(name);
            sDirs.put(name, dir);
        }
        return dir;
    }

    public static ExternalDataDir getDefault() {
        return get(DEFAULT_DIR_EXT_MAIN);
    }

    /**
     * The folder on the primary external storage, created if needed; null without external storage.
     */
    public File getDataDir() {
        if (!FileUtils.hasSDcard()) {
            return null;
        }
        // Resolved and created on every call rather than cached, so later unmounting or remounting
        // is noticed; the result is also null when the folder cannot be created.
        return FileUtils.createDir(FileUtils.getSDcardDir(), mName);
    }

    /**
     * The folder when its storage has at least minFreeSpace bytes free, else null.
     */
    public File getAvailableDataDir(long minFreeSpace) {
        File dir = getDataDir();
        // A failed free-space lookup reports 0, so any positive minimum then gives null.
        if (dir == null || FileUtils.getSdcardFreeSpace(dir.getAbsolutePath()) < minFreeSpace) {
            return null;
        }
        return dir;
    }

    /**
     * The roots of every mounted external storage (primary first).
     */
    public File[] getAllPossibleStorageDirs(Context context) {
        List<File> roots = new ArrayList<File>();
        if (FileUtils.hasSDcard()) {
            roots.add(FileUtils.getSDcardDir());
        }
        // One app-specific files folder per storage volume; an entry is null when its volume is
        // not available now, hence the skip.
        File[] appDirs = context.getExternalFilesDirs(null);
        if (appDirs != null) {
            for (File appDir : appDirs) {
                if (appDir == null) {
                    continue;
                }
                // <root>/Android/data/<package>/files: the root is four levels up.
                File root = appDir.getParentFile().getParentFile().getParentFile().getParentFile();
                // A root equal to one already listed is added only once; for example,
                // /storage/emulated/0/Android/data/<package>/files maps to /storage/emulated/0,
                // the usual primary root.
                if (root != null && !roots.contains(root)) {
                    roots.add(root);
                }
            }
        }
        return roots.toArray(new File[roots.size()]);
    }
}
