package com.tencent.mtt.file.page.videopage.data;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.data.category.FileCategoryChecker;
import com.tencent.mtt.file.pagecommon.model.FileListModel;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The sub folders and video files of one folder; other files are left out of the list.
 */
public class FolderFileListModel extends FileListModel {

    public FolderFileListModel(FSFileInfo folder) {
        super(folder);
    }

    @Override
    protected void onFilesLoaded(ArrayList<FSFileInfo> files) {
        Iterator<FSFileInfo> it = files.iterator();
        while (it.hasNext()) {
            FSFileInfo info = it.next();
            if (info.isDir) {
                addItem(new VideoFolderItem(info));
            } else if (FileCategoryChecker.isVideo(info.fileName)) {
                addItem(new VideoItem(info));
            } else {
                it.remove();
            }
        }
    }
}
