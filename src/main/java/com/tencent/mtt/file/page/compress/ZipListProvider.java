/*
 * Supplies the list data behind the compress pages. The constructor hands the base data source a
 * category query and an item factory, and createLoadResult gives the base the text shown when the
 * list is empty.
 */
package com.tencent.mtt.file.page.compress;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.file.pagecommon.data.CategoryFileQuery;
import com.tencent.mtt.file.pagecommon.data.FileListDataSource;
import com.tencent.mtt.file.pagecommon.data.ItemFactory;
import com.tencent.mtt.file.pagecommon.items.FileItem;
import com.tencent.mtt.pageframe.list.LoadResult;
import com.tencent.mtt.pageframe.list.PageItem;

import java.util.ArrayList;

/**
 * Lists files of category 6 from CategoryFileQuery and wraps each result in a plain FileItem.
 */
public class ZipListProvider extends FileListDataSource {
    public ZipListProvider() {
        super(new CategoryFileQuery((byte) 6), new ItemFactory() {
            @Override
            public PageItem createItem(FSFileInfo fsFileInfo) {
                return new FileItem(fsFileInfo);
            }
        });
    }

    /**
     * Returns a new LoadResult whose only field set here is the empty-list text, meaning "no
     * archives"; every other field keeps its default.
     */
    @Override
    public LoadResult createLoadResult(ArrayList<FSFileInfo> fsFileInfos, int pageSize) {
        LoadResult loadingResult = new LoadResult();
        loadingResult.emptyText = "没有压缩包";
        return loadingResult;
    }
}
