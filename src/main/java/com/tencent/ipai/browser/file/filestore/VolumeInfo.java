/*
 * Wraps one volume root and answers whether a path lies under it or can be read.
 */
package com.tencent.ipai.browser.file.filestore;

import java.io.File;

/**
 * A storage volume (the SD card or a second card) the file store scans.
 */
public class VolumeInfo {

    public final File root;

    public VolumeInfo(File root) {
        this.root = root;
    }

    public boolean isValidPath(String path) {
        // The separator keeps a sibling such as /sdcard1 from matching the root /sdcard, and the
        // root path itself does not match either.
        return path != null && path.startsWith(root.getAbsolutePath() + File.separator);
    }

    public boolean isReadablePath(String path) {
        return new File(path).canRead();
    }
}
