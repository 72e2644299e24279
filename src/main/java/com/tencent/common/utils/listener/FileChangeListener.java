/*
 * An abstract callback with one method: subclasses get a flag array indexed by file type and a map
 * from source key to changed files.
 */
package com.tencent.common.utils.listener;

import com.tencent.common.data.FSFileInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * Told by the file store when its files changed: which file types changed (by type index) and
 * the changed files by source.
 */
public abstract class FileChangeListener {
    public abstract void onFileChanged(boolean[] fileTypes, Map<Integer, ArrayList<FSFileInfo>> files);
}
