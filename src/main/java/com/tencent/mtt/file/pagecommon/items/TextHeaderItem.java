/*
 * A non-selectable list header that shows one line of title text; its key is derived from the
 * title, so headers with equal titles get equal keys.
 */
package com.tencent.mtt.file.pagecommon.items;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.pageframe.list.ListItemBase;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.recyclerview.ItemContentHolder;

public class TextHeaderItem extends ListItemBase {

    protected int itemHeight = ResourceUtils.dp2px(64);

    private String mTitle;

    /**
     * @param title 用于显示的标题
     * @param tag   用于区分其他标题的标示
     */
    public TextHeaderItem(String title, String tag) {
        mTitle = title;
        itemTag = tag;
    }

    @Override
    public View createView(Context paramContext) {
        QBTextView defaultItemView = new QBTextView(paramContext);
        defaultItemView.setTextSize(ResourceUtils.dp2px(13));
        defaultItemView.setMaxLines(1);
        defaultItemView.setGravity(Gravity.CENTER_VERTICAL);
        defaultItemView.setTextColor(Color.parseColor("#ff333333"));
        return defaultItemView;
    }

    @Override
    public void bindView(ItemContentHolder contentHolder) {
        super.bindView(contentHolder);
        // The cast assumes the content view is the QBTextView built by createView.
        QBTextView itemView = (QBTextView) contentHolder.mContentView;
        itemView.setText(mTitle);
        contentHolder.setVisible(false);
        contentHolder.clearDirty(false);
        // Disabling the holder goes with isSelectable returning false.
        contentHolder.setEnabled(false);
    }

    @Override
    public int getItemHeight() {
        // Returns a fixed 35dp in pixels for every header.
        return ResourceUtils.dp2px(35);
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isHeader() {
        return true;
    }

    @Override
    public String getItemKey() {
        // Turns Java's String hash into decimal text; for example, the title "ab" gives 3105, and
        // a null title throws NullPointerException here.
        return mTitle.hashCode() + "";
    }

    @Override
    public int getItemType() {
        return 3;
    }

}
