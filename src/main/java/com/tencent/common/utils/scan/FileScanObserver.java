/*
 * A subclass must implement all five scan callbacks; onScanUpdate passes an array of change flags
 * together with lists of file info keyed by an integer.
 */
package com.tencent.common.utils.scan;

import com.tencent.common.data.FSFileInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * Hears the scans of the storage volumes: when one starts, each folder done, what changed, and
 * when it finishes or is cancelled.
 */
public abstract class FileScanObserver {
    public abstract void onScanStarted();

    public abstract void onScanFolderDone(String path, int category);

    public abstract void onScanUpdate(boolean[] changedStatus, Map<Integer, ArrayList<FSFileInfo>> fileList);

    public abstract void onScanFinished(boolean isComplete);

    public abstract void onScanCanceled();
}
