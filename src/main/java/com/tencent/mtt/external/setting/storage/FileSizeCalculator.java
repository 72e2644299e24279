/*
 * Walks a folder tree depth first. Every public overload funnels into the four-argument getSize,
 * which recurses into subfolders with the same exclusions, keep flag and age limit.
 */
package com.tencent.mtt.external.setting.storage;

import java.io.File;
import java.util.Set;

/**
 * Sums the bytes of the files under a folder, leaving out the excluded files and, with an age
 * limit (in seconds, 0 for none), the files changed within it. With keep false the files summed
 * are deleted as well, and so are the folders they leave empty.
 */
public class FileSizeCalculator {

    public static long getSize(File dir) {
        return getSize(dir, null, true, 0);
    }

    public static long getSize(File dir, boolean keep) {
        return getSize(dir, null, keep, 0);
    }

    public static long getSize(File dir, Set<File> excludeFiles, long maxAge) {
        return getSize(dir, excludeFiles, true, maxAge);
    }

    public static long getSize(File dir, Set<File> excludeFiles, boolean keep) {
        return getSize(dir, excludeFiles, keep, 0);
    }

    public static long getSize(File dir, Set<File> excludeFiles, boolean keep, long maxAge) {
        long size = 0;
        // A null dir, a plain file and an unreadable folder all give null here, and so a size of
        // 0.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return 0;
        }
        // Cut-off in milliseconds. With maxAge 3600, a file counts only if it last changed more
        // than 3,600,000 ms before now.
        long before = System.currentTimeMillis() - maxAge * 1000;
        for (File file : files) {
            // An excluded folder is skipped whole, with its subtree.
            if (excludeFiles != null && excludeFiles.contains(file)) {
                continue;
            }
            if (file.isDirectory()) {
                size += getSize(file, excludeFiles, keep, maxAge);
                if (!keep) {
                    // Deleting a folder fails while anything is left in it, so only folders
                    // emptied by the recursion are removed.
                    file.delete();
                }
            } else if (maxAge <= 0 || file.lastModified() < before) {
                // Length is read before deleting. With keep false, it counts only if the delete
                // succeeds.
                long length = file.length();
                if (keep || file.delete()) {
                    size += length;
                }
            }
        }
        return size;
    }
}
