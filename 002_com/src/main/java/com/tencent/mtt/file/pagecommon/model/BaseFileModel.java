package com.tencent.mtt.file.pagecommon.model;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.pageframe.list.ListContent;

import java.util.ArrayList;

/**
 * The items of a file list page and the files they show.
 */
public class BaseFileModel extends ListContent {

    protected ArrayList<FSFileInfo> fileList = new ArrayList<>();

    public ArrayList<FSFileInfo> getFileList() {
        return fileList;
    }
}
