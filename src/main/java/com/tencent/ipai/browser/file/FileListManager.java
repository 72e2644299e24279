package com.tencent.ipai.browser.file;

import com.tencent.common.data.FSFileInfo;

import java.util.List;

/**
 * 文件列表管理接口
 */
public interface FileListManager {
    /**
     * 获取资源集合
     */
    List<FSFileInfo> getFileInfos();

    /**
     * 添加文件
     */
    void addFileInfo(FSFileInfo fsFileInfo);

    /**
     * 删除文件
     */
    void removeFileInfo(FSFileInfo fsFileInfo);

    /**
     * edit or not
     */
    void setEditMode(boolean isEditable);
}
