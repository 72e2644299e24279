/*
 * Wraps whatever file query the caller passes as a list data source of FileItems, with selection
 * turned on and its own empty-list text.
 */
package com.tencent.mtt.file.page.weChatPage.list;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.file.pagecommon.data.FileListDataSource;
import com.tencent.mtt.file.pagecommon.data.FileQuery;
import com.tencent.mtt.file.pagecommon.data.ItemFactory;
import com.tencent.mtt.file.pagecommon.items.FileItem;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.list.LoadResult;
import com.tencent.mtt.pageframe.list.PageItem;

import java.util.ArrayList;

/**
 * Selectable list of plain FileItems over the query it is given.
 */
public class OtherFilesAdapter extends FileListDataSource {
    /**
     * Starts null, and the constructor does not assign it.
     */
    PageContext listener = null;

    public OtherFilesAdapter(PageContext pageContext, FileQuery dataSource) {
        // The query and item factory go straight to the base data source; the factory builds each
        // row from its FSFileInfo alone.
        super(dataSource, new ItemFactory() {
            @Override
            public PageItem createItem(FSFileInfo fileInfo) {
                return new FileItem(fileInfo);
            }
        });
        // Selection is switched on at construction, so this list is always pickable.
        setSelectable(true);
    }

    /**
     * Sets only the empty-state text, meaning "no other files"; the data and mode arguments are
     * not read here.
     */
    @Override
    public LoadResult createLoadResult(ArrayList<FSFileInfo> data, int mode) {
        LoadResult loadingResult = new LoadResult();
        loadingResult.emptyText = "没有其他文件";
        return loadingResult;
    }
}
