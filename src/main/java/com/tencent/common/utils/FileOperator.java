/*
 * Hands single paths to the media scanner, with no completion callback, when the app adds or
 * removes a file. The scan runs asynchronously, and each method returns at once.
 */
package com.tencent.common.utils;

import android.media.MediaScannerConnection;

import com.tencent.mtt.ContextHolder;

import java.io.File;

/**
 * Keeps the system's media store, which the file lists read, in step with the files the app
 * saves or drops.
 */
public class FileOperator {

    public void addFile(File file) {
        addFilePath(file.getAbsolutePath());
    }

    public void addFilePath(String path) {
        MediaScannerConnection.scanFile(ContextHolder.getAppContext(), new String[]{path}, null, null);
    }

    /**
     * Scanning a path whose file is gone drops its entry.
     */
    public void removeFile(File file) {
        addFilePath(file.getAbsolutePath());
    }
}
