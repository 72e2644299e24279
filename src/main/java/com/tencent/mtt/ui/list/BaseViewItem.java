/*
 * Defaults for list items built on PageItem: every method returns a constant or does nothing, so a
 * subclass overrides only what differs, and onItemAttached and onItemDetached are empty hooks.
 */
package com.tencent.mtt.ui.list;

import com.tencent.mtt.pageframe.list.PageItem;

/**
 * A list or grid row: one column wide, with a divider and no margin, and selectable in edit mode
 * unless a subclass says otherwise.
 */
public abstract class BaseViewItem extends PageItem {

    public boolean hasDivider() {
        return true;
    }

    public int getSpanSize() {
        return 1;
    }

    public boolean isFullSpan() {
        return false;
    }

    /**
     * The margin around the item for a row of the given span width and height.
     */
    public int getItemMargin(int width, int height) {
        return 0;
    }

    public boolean isSelectable() {
        return true;
    }

    public void onItemAttached() {
    }

    public void onItemDetached() {
    }
}
