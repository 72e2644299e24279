/*
 * Passes one file from the chooser's video request to whoever reads it next. getRecordFile returns
 * the file and clears it, so a second read gets null.
 */
package com.tencent.mtt.browser.file;

import java.io.File;

/**
 * The file that a recorder was last asked to write to, kept until it is read.
 */
public class RecentFileTracker {
    private static File recordFile = null;

    public static synchronized void setRecordFile(File file) {
        recordFile = file;
    }

    public static synchronized File getRecordFile() {
        File file = recordFile;
        recordFile = null;
        return file;
    }
}
