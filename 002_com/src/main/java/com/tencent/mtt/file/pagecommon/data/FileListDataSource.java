package com.tencent.mtt.file.pagecommon.data;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.file.page.empty.EmptyHintItem;
import com.tencent.mtt.file.pagecommon.model.BaseFileModel;
import com.tencent.mtt.pageframe.list.LoadResult;

import java.util.ArrayList;

/**
 * The files that a query finds, each shown by the item that the factory makes for it; when the
 * query finds none, the list shows the empty hint of createLoadResult instead.
 */
public abstract class FileListDataSource extends BaseFileModel {

    private final FileQuery query;
    private final ItemFactory itemFactory;

    public FileListDataSource(FileQuery query, ItemFactory itemFactory) {
        this.query = query;
        this.itemFactory = itemFactory;
    }

    public abstract LoadResult createLoadResult(ArrayList<FSFileInfo> files, int pageSize);

    @Override
    public void onLoad() {
        clearItems();
        ArrayList<FSFileInfo> files = query.query();
        for (FSFileInfo file : files) {
            addItem(itemFactory.createItem(file));
        }
        fileList = files;
        LoadResult result = createLoadResult(files, files.size());
        if (files.isEmpty() && result != null && result.emptyText != null) {
            addItem(new EmptyHintItem(result.emptyText));
        }
        notifyLoaded(true, true);
    }
}
