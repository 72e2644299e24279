/*
 * Asks the media scanner to rescan paths the app deleted, so the media store drops their entries;
 * a null or empty list does nothing.
 */
package com.tencent.common.utils;

import android.media.MediaScannerConnection;

import com.tencent.mtt.ContextHolder;

import java.util.List;

/**
 * Tells the system's media store of files the app changed, so galleries and file lists drop or
 * show them.
 */
public class FileChangeNotifier {

    public void onFilesDeleted(List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        MediaScannerConnection.scanFile(ContextHolder.getAppContext(), paths.toArray(new String[paths.size()]), null, null);
    }
}
