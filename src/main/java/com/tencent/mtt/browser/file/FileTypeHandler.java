/*
 * Implements FileDelegate by forwarding list processing, file-info creation, removal, sub-file
 * listing and batch handling to FileListHelper's static methods. Cache deletion, real-size lookup
 * and episode opening go to the IVideoService fetched from QBContext on each call, and each is
 * skipped, or returns 0, when no such service is registered. The two tags and the base name are
 * fixed values.
 */
package com.tencent.mtt.browser.file;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.data.FileTypeInfo;
import com.tencent.common.utils.FileDelegate;
import com.tencent.mtt.browser.video.facade.IVideoService;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileTypeHandler implements FileDelegate {
    @Override
    public List<FSFileInfo> processFiles(List<FSFileInfo> fileInfos) {
        return FileListHelper.processFiles(fileInfos);
    }

    @Override
    public FSFileInfo createFileInfo(File file) {
        return FileListHelper.createFileInfo(file);
    }

    @Override
    public void removeFiles(List<FSFileInfo> fileInfos) {
        FileListHelper.removeFiles(fileInfos);
    }

    @Override
    public String getPrimaryTag() {
        return "n";
    }

    @Override
    public String getBaseName() {
        return FileListHelper.BASE_NAME;
    }

    @Override
    public String getSecondaryTag() {
        return "l";
    }

    @Override
    public ArrayList<FSFileInfo> getSubFiles(FSFileInfo fileInfo) {
        return FileListHelper.getSubFiles(fileInfo);
    }

    @Override
    public void handleFiles(List<FSFileInfo> fileInfos, boolean cancecl) {
        FileListHelper.handleFiles(fileInfos, cancecl);
    }

    @Override
    public void deleteCache(String path) {
        // Looked up on every call rather than kept in a field, so the current registration is what
        // counts.
        IVideoService videoService = QBContext.getInstance().getService(IVideoService.class);
        if (videoService != null) {
            videoService.deleteVideoCache(path);
        }
    }

    @Override
    public long getRealFileSize(File file) {
        if (null != file && file.exists()) {
            // Only names whose category is 3 reach the video service; a null or missing file, any
            // other category, or an absent service all give 0, not the file's length on disk.
            if (FileTypeInfo.FileCategoryChecker.getCategory(file.getName()) == 3) {
                IVideoService videoService = QBContext.getInstance().getService(IVideoService.class);
                if (videoService != null) {
                    return videoService.getRealFileSize(file.getAbsolutePath());
                }
            }
        }

        return 0;
    }

    @Override
    public void openEpisode(Object episode) {
        IVideoService videoService = QBContext.getInstance().getService(IVideoService.class);
        if (videoService != null) {
            videoService.openVideoEpisode(episode);
        }
    }
}
