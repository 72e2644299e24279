/*
 * Routes view creation to createView and gives rows an enabled state on their view, a tag that
 * doubles as the item key, and defaults of selectable, not a header, and type 0.
 */
package com.tencent.mtt.pageframe.list;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.view.recyclerview.ItemContentHolder;

/**
 * A row that makes its view in createView and carries a tag naming it among the rows; header
 * rows say so in isHeader.
 */
public abstract class ListItemBase extends ListItem {

    protected String itemTag;

    public abstract View createView(Context context);

    @Override
    public View createItemView(Context context) {
        return createView(context);
    }

    /**
     * Gives the row the item's enabled state; subclasses bind their data after calling this.
     */
    @Override
    public void bindView(ItemContentHolder holder) {
        holder.setEnabled(isEnabled());
    }

    public String getItemTag() {
        return itemTag;
    }

    public boolean isSelectable() {
        return true;
    }

    public boolean isHeader() {
        return false;
    }

    public String getItemKey() {
        // Same value as the tag, so rows with the same tag share a key; null until a subclass sets
        // itemTag.
        return itemTag;
    }

    public int getItemType() {
        return 0;
    }
}
