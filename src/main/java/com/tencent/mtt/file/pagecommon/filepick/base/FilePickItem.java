/*
 * Lets a row be shown two ways. createRecyclerViewItem hands a recycler list the item view from
 * createItemView(RecyclerViewBase), while createItemView(Context) gives a list page the bare
 * content view. Binding always runs the base bind and then bindView, so checkability and the
 * divider are set in either list. The remaining members are defaults for subclasses to override:
 * view type 0, no left spacing, and clicks left to the list.
 */
package com.tencent.mtt.file.pagecommon.filepick.base;

import android.content.Context;
import android.view.View;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerViewBase;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerViewItem;
import com.tencent.mtt.ui.list.BaseViewItem;
import com.tencent.mtt.view.recyclerview.ItemContentHolder;
import com.tencent.mtt.view.recyclerview.QBRecyclerViewItem;

/**
 * A row of a file pick list showing one file (tag names the group it is listed in). A recycler
 * list holds its content view in the item view that createItemView makes; a list page shows the
 * content view itself. editMode tells whether the list is picking.
 */
public abstract class FilePickItem extends BaseViewItem {

    public FSFileInfo fileInfo;
    public String tag;
    public boolean editMode;

    public abstract QBRecyclerViewItem createItemView(RecyclerViewBase parent);

    public abstract View createContentView(Context context);

    public RecyclerViewItem createRecyclerViewItem(RecyclerViewBase parent) {
        return createItemView(parent);
    }

    @Override
    public View createItemView(Context context) {
        return createContentView(context);
    }

    @Override
    public void bindDataToView(ItemContentHolder holder) {
        // The base bind runs first, so bindView's checkable and divider settings are applied after
        // it.
        super.bindDataToView(holder);
        bindView(holder);
    }

    /**
     * Marks the row checkable when the item is selectable and shows its divider when it has one;
     * subclasses bind their file after calling this.
     */
    public void bindView(ItemContentHolder holder) {
        holder.setCheckable(isSelectable());
        holder.setDividerVisible(hasDivider());
    }

    /**
     * All rows share type 0 unless a subclass returns another.
     */
    public int getViewType() {
        return 0;
    }

    /**
     * The space left of the cell in column spanIdx of a grid of spanCount columns.
     */
    public int getLeftSpacing(int spanIdx, int spanCount) {
        // Zero here, so no column has a gap.
        return 0;
    }

    /**
     * True when the item handled a click on it itself; the list handles it otherwise.
     */
    public boolean performClick() {
        return false;
    }
}
