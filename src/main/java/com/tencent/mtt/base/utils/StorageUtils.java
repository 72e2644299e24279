/*
 * Lists storage card roots and measures a path's space. getStorageDirs starts from the primary
 * external storage directory and walks each further app files dir up four levels to its card root,
 * skipping duplicates. getStorageStat asks StatFs first and falls back to java.io.File's own space
 * figures.
 */
package com.tencent.mtt.base.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage cards and their space.
 */
public class StorageUtils {

    /**
     * The root of each storage card that is mounted, the primary one first.
     */
    public static List<File> getStorageDirs(Context context) {
        List<File> dirs = new ArrayList<File>();
        dirs.add(Environment.getExternalStorageDirectory());
        File[] appDirs = context.getExternalFilesDirs(null);
        if (appDirs != null) {
            // Index 0 of getExternalFilesDirs is the primary storage, already added above, so the
            // loop starts at 1; an entry is null for a card that is not available.
            for (int i = 1; i < appDirs.length; i++) {
                if (appDirs[i] == null) {
                    continue;
                }
                // Up from <card>/Android/data/<package>/files to the card.
                File root = appDirs[i];
                for (int up = 0; up < 4 && root != null; up++) {
                    root = root.getParentFile();
                }
                if (root != null && !dirs.contains(root)) {
                    dirs.add(root);
                }
            }
        }
        return dirs;
    }

    public static FileStat getStorageStat(String path, Context context) {
        FileStat stat = new FileStat();
        try {
            StatFs fs = new StatFs(path);
            stat.totalSize = fs.getTotalBytes();
            stat.availableSize = fs.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            File f = new File(path);
            stat.totalSize = f.getTotalSpace();
            stat.availableSize = f.getUsableSpace();
        }
        return stat;
    }
}
