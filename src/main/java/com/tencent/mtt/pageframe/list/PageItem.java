/*
 * Sets the row's height from getItemHeight on every bind, wrapping the content by default, and
 * leaves making the view to subclasses.
 */
package com.tencent.mtt.pageframe.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.tencent.mtt.view.recyclerview.ItemContentHolder;

/**
 * One row of a list page: it makes its view, binds its data to it and tells the row height.
 */
public abstract class PageItem {

    public abstract View createItemView(Context context);

    /**
     * Gives the row the item's height; subclasses bind their data after calling this.
     */
    public void bindDataToView(ItemContentHolder holder) {
        View view = holder.mContentView;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A new view has no params yet; they are made as AbsListView params because the row's
        // parent is a list or grid view.
        if (params == null) {
            params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getItemHeight());
        } else {
            params.height = getItemHeight();
        }
        view.setLayoutParams(params);
    }

    public int getItemHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
