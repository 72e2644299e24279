package com.tencent.mtt.file.page.videopage.data;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.file.pagecommon.items.FileItem;

/**
 * A row of a video list showing a folder; clicking it opens the folder's video page.
 */
public class VideoFolderItem extends FileItem {

    public VideoFolderItem(FSFileInfo fileInfo) {
        super(fileInfo);
    }
}
