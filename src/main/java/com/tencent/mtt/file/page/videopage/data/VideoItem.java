package com.tencent.mtt.file.page.videopage.data;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.file.pagecommon.items.FileItem;

/**
 * A row of a video list showing one video file.
 */
public class VideoItem extends FileItem {

    public VideoItem(FSFileInfo fileInfo) {
        super(fileInfo);
    }
}
