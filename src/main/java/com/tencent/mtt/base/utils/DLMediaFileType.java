/*
 * Maps a file type byte to a folder name by its index in a fixed table.
 */
package com.tencent.mtt.base.utils;

/**
 * The folder, under the app's folder, that takes the downloads and saved media of each file
 * store category (1 apk ... 8 other).
 */
public class DLMediaFileType {

    private static final String[] DOWNLOAD_DIRS = {"Other", "Apk", "Pictures", "Videos", "Music", "Documents",
            "Archives", "Web", "Other"};

    public static String getDownloadDir(byte fileType) {
        // Type 2 gives "Pictures"; 0, negative values and 9 or more fall back to "Other".
        return fileType > 0 && fileType < DOWNLOAD_DIRS.length ? DOWNLOAD_DIRS[fileType] : DOWNLOAD_DIRS[0];
    }
}
