/*
 * Strips the primary external storage root from paths for display, and leaves every other path
 * unchanged.
 */
package com.tencent.common.utils;

import java.io.File;

/**
 * How a path is shown to the user: a path on the storage card is shown from the card's root.
 */
public class FilePathUtils {

    /**
     * The path relative to the storage card's root; a path elsewhere (or already relative) comes
     * back as it is.
     */
    public static String mapPath(String path) {
        if (path == null) {
            return null;
        }
        File root = FileUtils.getSDcardDir();
        if (root != null) {
            String rootPath = root.getAbsolutePath();
            if (path.equals(rootPath)) {
                return "";
            }
            // Checking for the separator keeps a sibling such as "/sdcard2/a" from matching the
            // root "/sdcard"; with that root, "/sdcard/a/b.txt" becomes "a/b.txt", and "/sdcard"
            // itself becomes an empty string.
            if (path.startsWith(rootPath + File.separator)) {
                return path.substring(rootPath.length() + 1);
            }
        }
        return path;
    }
}
