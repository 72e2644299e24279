/*
 * Wraps a list page in a frame and stands between it and the caller. The holder sets itself as the
 * page's host, so the list page reports row clicks here, and the holder either toggles the row's
 * selection in the data source or passes the click on. A long press turns on edit mode and selects
 * the pressed row; exitEditMode clears all selection. Setting a data source registers the holder
 * for its selection changes, which it relays to its own listener, and rebuilds the list page
 * around that source.
 */
package com.tencent.mtt.page.list;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.tencent.mtt.file.pagecommon.data.FileListDataSource;
import com.tencent.mtt.pageframe.list.ItemClickListener;
import com.tencent.mtt.pageframe.list.ListPage;
import com.tencent.mtt.pageframe.list.ListPageFactory;
import com.tencent.mtt.pageframe.list.PageConfig;
import com.tencent.mtt.pageframe.list.PageItem;

import java.util.ArrayList;

/**
 * Shows the items of a file data source in a list page. A long press on a row enters edit mode,
 * in which a click selects or deselects the row instead of passing the click on; leaving edit
 * mode clears the selection.
 */
public class ListHolder implements ItemClickListener, OnSelectionChangedListener {

    private final Context context;
    private final PageConfig config;
    private final FrameLayout container;
    private FileListDataSource dataSource;
    private boolean editMode;
    private ItemClickListener itemClickListener;
    private OnEditModeListener editModeListener;
    private OnSelectionChangedListener selectionListener;

    public ListHolder(Context context, PageConfig config) {
        this.context = context;
        this.config = config;
        this.container = new FrameLayout(context);
        // Mode 1 starts the holder in edit mode without telling the edit mode listener, which
        // cannot be set yet.
        this.editMode = config.mode == 1;
        showList();
    }

    /**
     * Builds a fresh list page for the current data source and swaps it into the container; it
     * runs from the constructor with no data source yet, which gives an empty content, and again
     * each time a source is set.
     */
    private void showList() {
        PageConfig listConfig = new PageConfig();
        listConfig.content = dataSource;
        listConfig.host = this;
        // Without useGrid the page gets one column and so a plain list, whatever columnCount says.
        listConfig.columnCount = config.useGrid ? config.columnCount : 1;
        listConfig.horizontalSpacing = config.horizontalSpacing;
        listConfig.verticalSpacing = config.verticalSpacing;
        listConfig.paddingLeft = config.paddingLeft;
        listConfig.paddingRight = config.paddingRight;
        final ListPage listPage = ListPageFactory.create(context, listConfig);
        ((AbsListView) listPage.getView()).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the press unhandled, so a long press in edit mode or with
                // no data source does nothing here.
                if (editMode || dataSource == null) {
                    return false;
                }
                editMode = true;
                if (editModeListener != null) {
                    editModeListener.onEnterEditMode();
                }
                // The pressed row is selected at once, so the first long press both opens edit
                // mode and picks that row.
                dataSource.toggleSelected(listPage.getContent().getItem(position));
                return true;
            }
        });
        container.removeAllViews();
        container.addView(listPage.getView());
    }

    public View getView() {
        return container;
    }

    public void setDataSource(FileListDataSource dataSource) {
        this.dataSource = dataSource;
        dataSource.setSelectionListener(this);
        showList();
    }

    public void setListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setListener(OnEditModeListener listener) {
        this.editModeListener = listener;
    }

    public void setListener(OnSelectionChangedListener listener) {
        this.selectionListener = listener;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void exitEditMode() {
        if (!editMode) {
            return;
        }
        editMode = false;
        if (dataSource != null) {
            dataSource.deselectAll();
        }
        if (editModeListener != null) {
            editModeListener.onExitEditMode();
        }
    }

    @Override
    public void onItemClick(PageItem item) {
        // In edit mode a click only toggles selection, and the outside click listener never hears
        // it.
        if (editMode && dataSource != null) {
            dataSource.toggleSelected(item);
        } else if (itemClickListener != null) {
            itemClickListener.onItemClick(item);
        }
    }

    @Override
    public void onSelectionChanged(ArrayList<PageItem> pageData, int pageSize, boolean hasMore) {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(pageData, pageSize, hasMore);
        }
    }
}
