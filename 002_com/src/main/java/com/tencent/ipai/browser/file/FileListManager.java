package com.tencent.ipai.browser.file;

import com.tencent.common.data.StoryAlbumFSFileInfo;

import java.util.List;

/**
 * 文件列表管理接口
 */
public interface FileListManager {
    /**
     * 获取资源集合
     */
    List<StoryAlbumFSFileInfo> getFileInfos();

    /**
     * 添加文件
     */
    void addFileInfo(StoryAlbumFSFileInfo fsFileInfo);

    /**
     * 删除文件
     */
    void removeFileInfo(StoryAlbumFSFileInfo fsFileInfo);

    /**
     * edit or not
     */
    void setEditMode(boolean isEditable);
}
