/*
 * onLoad rebuilds the whole list on the calling thread. It drops the old items and selection, runs
 * the query, and wraps each file through the item factory. It then stores the files in fileList
 * and, only when nothing was found, adds an EmptyHintItem from the subclass's LoadResult. Only
 * rows that carry file info can be selected, and only while selectable is true; every change is
 * reported to the selection listener.
 */
package com.tencent.mtt.file.pagecommon.data;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.file.page.empty.EmptyHintItem;
import com.tencent.mtt.file.pagecommon.model.BaseFileModel;
import com.tencent.mtt.file.pagecommon.model.FileListUtils;
import com.tencent.mtt.page.list.OnSelectionChangedListener;
import com.tencent.mtt.pageframe.list.LoadResult;
import com.tencent.mtt.pageframe.list.PageItem;

import java.util.ArrayList;

/**
 * The files that a query finds, each shown by the item that the factory makes for it; when the
 * query finds none, the list shows the empty hint of createLoadResult instead. The file rows of a
 * selectable source can be selected; a new load clears the selection.
 */
public abstract class FileListDataSource extends BaseFileModel {

    private final FileQuery query;
    private final ItemFactory itemFactory;
    private final ArrayList<PageItem> selectedItems = new ArrayList<>();
    private OnSelectionChangedListener selectionListener;
    private boolean selectable = false;

    public FileListDataSource(FileQuery query, ItemFactory itemFactory) {
        this.query = query;
        this.itemFactory = itemFactory;
    }

    public abstract LoadResult createLoadResult(ArrayList<FSFileInfo> files, int pageSize);

    @Override
    public void onLoad() {
        clearItems();
        // Remembered before clearing, so the listener hears that an earlier selection was dropped;
        // with nothing selected before, no selection event is sent.
        boolean hadSelection = !selectedItems.isEmpty();
        selectedItems.clear();
        ArrayList<FSFileInfo> files = query.query();
        for (FSFileInfo file : files) {
            addItem(itemFactory.createItem(file));
        }
        fileList = files;
        // The page size passed is the full file count, since the query returns every file in one
        // call.
        LoadResult result = createLoadResult(files, files.size());
        if (files.isEmpty() && result != null && result.emptyText != null) {
            addItem(new EmptyHintItem(result.emptyText));
        }
        notifyLoaded(true, true);
        if (hadSelection) {
            notifySelectionChanged();
        }
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setSelectionListener(OnSelectionChangedListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Selects an unselected file row and deselects a selected one; other rows are not selectable.
     */
    public void toggleSelected(PageItem item) {
        // remove returns true for a selected row, which ends the toggle there. Only an unselected
        // row goes on to the selectable and file-info checks, so a selected row is still
        // deselected after setSelectable(false).
        if (!selectedItems.remove(item) && selectable && FileListUtils.getFileInfo(item) != null) {
            selectedItems.add(item);
        }
        notifySelectionChanged();
    }

    public boolean isSelected(PageItem item) {
        return selectedItems.contains(item);
    }

    public void selectAll() {
        // Cleared first so no row is added twice and rows that are no longer selectable are
        // dropped.
        selectedItems.clear();
        for (PageItem item : items) {
            if (selectable && FileListUtils.getFileInfo(item) != null) {
                selectedItems.add(item);
            }
        }
        notifySelectionChanged();
    }

    public void deselectAll() {
        selectedItems.clear();
        notifySelectionChanged();
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    private void notifySelectionChanged() {
        if (selectionListener != null) {
            // The listener gets a copy, so changing that list does not change selectedItems.
            selectionListener.onSelectionChanged(new ArrayList<>(selectedItems), selectedItems.size(), false);
        }
    }
}
