package com.tencent.mtt.file.page.videopage.data;

import com.tencent.mtt.file.pagecommon.model.BaseFileModel;

/**
 * A file list with no files, used when a page has no folder to list; finished is what its load
 * reports to the list page.
 */
public class EmptyFileModel extends BaseFileModel {

    private final boolean finished;

    public EmptyFileModel(boolean finished) {
        this.finished = finished;
    }

    @Override
    public void onLoad() {
        clearItems();
        fileList.clear();
        notifyLoaded(true, finished);
    }
}
