/*
 * Lists one folder's direct children: onLoad clears the old rows, turns each child into an
 * FSFileInfo, lets the subclass build rows in onFilesLoaded, then stores the files as fileList and
 * reports the load. Subfolders appear as entries and are not read into.
 */
package com.tencent.mtt.file.pagecommon.model;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.pageframe.list.PageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * The files of one folder: onLoad reads the folder and hands its files to onFilesLoaded, which
 * makes the items.
 */
public abstract class FileListModel extends BaseFileModel {

    protected final FSFileInfo folder;

    public FileListModel(FSFileInfo folder) {
        this.folder = folder;
    }

    @Override
    public void onLoad() {
        clearItems();
        ArrayList<FSFileInfo> files = new ArrayList<>();
        // A null folder or path, or a path that is not a readable directory (listFiles gives
        // null), loads as an empty list; the children come in no set order.
        File[] children = folder != null && folder.filePath != null ? new File(folder.filePath).listFiles() : null;
        if (children != null) {
            for (File child : children) {
                files.add(toFileInfo(child));
            }
        }
        // Runs before fileList is replaced, so during onFilesLoaded getFileList still returns the
        // previous load's files.
        onFilesLoaded(files);
        fileList = files;
        notifyLoaded(true, true);
    }

    protected abstract void onFilesLoaded(ArrayList<FSFileInfo> files);

    /**
     * Adds the item for a file unless it is in the list already.
     */
    protected void bindItem(PageItem item, FSFileInfo fileInfo) {
        if (!items.contains(item)) {
            addItem(item);
        }
    }

    private static FSFileInfo toFileInfo(File file) {
        FSFileInfo info = new FSFileInfo();
        info.fileName = file.getName();
        info.filePath = file.getAbsolutePath();
        info.isDir = file.isDirectory();
        info.isHidden = file.isHidden();
        info.fileSize = file.isDirectory() ? 0 : file.length();
        info.modifiedDate = file.lastModified();
        return info;
    }
}
