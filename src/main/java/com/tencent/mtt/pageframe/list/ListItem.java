/*
 * Makes a ListItem row's clickability follow isEnabled, overriding the list page's default of
 * clickable.
 */
package com.tencent.mtt.pageframe.list;

import com.tencent.mtt.view.recyclerview.ItemContentHolder;

/**
 * A row that binds its data in bindView, is clickable while enabled, and is told when its list
 * page is shown and hidden.
 */
public abstract class ListItem extends PageItem {

    @Override
    public void bindDataToView(ItemContentHolder holder) {
        // Height first, then clickability, then the subclass's own binding, so bindView sees the
        // final clickable state.
        super.bindDataToView(holder);
        holder.setItemClickable(isEnabled());
        bindView(holder);
    }

    public abstract void bindView(ItemContentHolder holder);

    public boolean isEnabled() {
        return true;
    }

    public void onShow() {
    }

    public void onHide() {
    }
}
