/*
 * Holds the rows of a file list page together with the files behind them; header rows are kept by
 * tag, so a caller can check with hasSection whether a section already has its header before
 * adding another.
 */
package com.tencent.mtt.file.pagecommon.model;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.pageframe.list.ListContent;
import com.tencent.mtt.pageframe.list.ListItemBase;
import com.tencent.mtt.pageframe.list.PageItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The items of a file list page and the files they show. Files may be listed in sections, each
 * under a header row that names it by its tag.
 */
public class BaseFileModel extends ListContent {

    protected ArrayList<FSFileInfo> fileList = new ArrayList<>();
    /**
     * Header rows by item tag; a second header with the same tag replaces the first, and
     * clearItems empties this map along with the rows.
     */
    private final HashMap<String, ListItemBase> sections = new HashMap<>();

    public ArrayList<FSFileInfo> getFileList() {
        return fileList;
    }

    public void addStickyHeader(ListItemBase header) {
        sections.put(header.getItemTag(), header);
    }

    public boolean hasSection(String tag) {
        return sections.containsKey(tag);
    }

    /**
     * Adds the row that shows the file; the file itself is listed in fileList by the caller.
     */
    public void addItem(PageItem item, FSFileInfo fileInfo) {
        addItem(item);
    }

    @Override
    public void clearItems() {
        super.clearItems();
        sections.clear();
    }
}
