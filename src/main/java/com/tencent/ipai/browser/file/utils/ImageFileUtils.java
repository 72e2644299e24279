/*
 * Path filters used when looking for photos; both lower-case the path before matching, so folder
 * names match in any case.
 */
package com.tencent.ipai.browser.file.utils;

import com.tencent.mtt.browser.file.clean.StoragePaths;

import java.io.File;

public class ImageFileUtils {

    /**
     * Pictures smaller than this are icons and stickers rather than photos.
     */
    public static final long MIN_FILE_SIZE = 10 * 1024;

    /**
     * A path through a hidden folder, or into another app's private data, holds no photos the
     * user took.
     */
    public static boolean isIgnoredPath(String path) {
        if (path == null) {
            return true;
        }
        String lower = path.toLowerCase();
        // For example, /sdcard/.thumbnails/a.jpg and /sdcard/Android/data/x/a.jpg are both
        // ignored; a dot right after any separator counts, including at the start of a hidden
        // file's own name.
        return lower.contains(File.separator + ".") || lower.contains(File.separator + "android" + File.separator + "data" + File.separator);
    }

    public static boolean isScreenshot(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase();
        for (String dir : StoragePaths.screenshotPaths) {
            // Each screenshot folder name must appear as a whole path segment, so a folder whose
            // name only starts with that name does not match.
            if (lower.contains(File.separator + dir.toLowerCase() + File.separator)) {
                return true;
            }
        }
        return false;
    }
}
