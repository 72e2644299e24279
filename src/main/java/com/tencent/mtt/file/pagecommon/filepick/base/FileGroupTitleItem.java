/*
 * A text header row that can also keep the file model its group belongs to; setDataSource stores
 * it and getDataSource returns it, null until set.
 */
package com.tencent.mtt.file.pagecommon.filepick.base;

import com.tencent.mtt.file.pagecommon.items.TextHeaderItem;
import com.tencent.mtt.file.pagecommon.model.BaseFileModel;

/**
 * The title row of a group of files in a file list, such as the files of one day.
 */
public class FileGroupTitleItem extends TextHeaderItem {

    private BaseFileModel dataSource;

    public FileGroupTitleItem(String title, String tag) {
        super(title, tag);
    }

    public void setDataSource(BaseFileModel dataSource) {
        this.dataSource = dataSource;
    }

    public BaseFileModel getDataSource() {
        return dataSource;
    }
}
