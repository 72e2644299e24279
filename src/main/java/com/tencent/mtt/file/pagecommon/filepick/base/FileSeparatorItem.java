/*
 * A PageItem whose view is a single line of text in a secondary colour, aligned to the bottom of a
 * 36dp row. bindDataToView sets the text each time the row is bound, so a reused view always shows
 * this item's title.
 */
package com.tencent.mtt.file.pagecommon.filepick.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.pageframe.list.ListContent;
import com.tencent.mtt.pageframe.list.PageItem;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.recyclerview.ItemContentHolder;

import qb.base.Colors;

/**
 * The title row above a group of files; section names the group, and the owner is the list the
 * row belongs to. The row is not clickable.
 */
public class FileSeparatorItem extends PageItem {

    public final String title;
    public final String section;
    private ListContent owner;

    public FileSeparatorItem(String title, String section) {
        this.title = title;
        this.section = section;
    }

    public void setOwner(ListContent owner) {
        this.owner = owner;
    }

    @Override
    public View createItemView(Context context) {
        QBTextView titleView = new QBTextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        titleView.setTextColorNormalIds(Colors.secondaryText);
        titleView.setGravity(Gravity.BOTTOM);
        // 16dp in from the left and 6dp up from the bottom; with bottom gravity this keeps the
        // title next to the files below it.
        titleView.setPadding(ResourceUtils.dip2px(16), 0, 0, ResourceUtils.dip2px(6));
        return titleView;
    }

    @Override
    public void bindDataToView(ItemContentHolder holder) {
        super.bindDataToView(holder);
        // Set on every bind, so a group title never takes clicks whichever holder it is bound to.
        holder.setItemClickable(false);
        ((QBTextView) holder.mContentView).setText(title);
    }

    @Override
    public int getItemHeight() {
        return ResourceUtils.dip2px(36);
    }
}
