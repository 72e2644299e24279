/*
 * Wraps a category view as a full-width list row with a fixed height of 90dp. It passes the file
 * type, classification flag and click listener to the view when the view is built, then pushes the
 * latest counts in at each bind. Attach and detach events are forwarded to the view built last.
 */
package com.tencent.mtt.file.page.weChatPage.home;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.file.page.weChatPage.views.WeChatCategoryView;
import com.tencent.mtt.ui.list.BaseViewItem;
import com.tencent.mtt.view.recyclerview.ItemContentHolder;

public class WeChatCategoryItem extends BaseViewItem {
    private WeChatCategoryView.CategoryCounts headerInfo;
    private WeChatCategoryView.CategoryClickListener clickListener = null;
    private int fileType = 0;
    private boolean isClassified = false;
    /**
     * Holds only the most recently created view, so attach and detach reach that one view. It
     * stays null until createItemView runs.
     */
    WeChatCategoryView contentView = null;

    public WeChatCategoryItem(int fileType, boolean isClassified) {
        this.fileType = fileType;
        this.isClassified = isClassified;
    }

    @Override
    public View createItemView(Context ctx) {
        contentView = new WeChatCategoryView(ctx, fileType, isClassified);
        contentView.setClickListener(clickListener);
        return contentView;
    }

    /**
     * Takes effect only for views created afterwards, since the listener is handed over in
     * createItemView.
     */
    public void setClickListener(WeChatCategoryView.CategoryClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Only stored here; the view shows it at the next bindDataToView.
     */
    public void setHeaderInfo(WeChatCategoryView.CategoryCounts headerInfo) {
        this.headerInfo = headerInfo;
    }

    @Override
    public int getSpanSize() {
        return 3;
    }

    @Override
    public int getItemHeight() {
        return ResourceUtils.dp2px(90);
    }

    @Override
    public void bindDataToView(ItemContentHolder contentHolder) {
        ((WeChatCategoryView)contentHolder.mContentView).setCategoryCounts(headerInfo);

    }

    @Override
    public boolean isFullSpan() {
        return true;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean hasDivider() {
        return false;
    }

    @Override
    public void onItemAttached() {
        if(contentView != null) {
            contentView.onAttached();
        }
        super.onItemAttached();
    }

    @Override
    public void onItemDetached() {

        if(contentView != null) {
            contentView.onDetached();
        }

        super.onItemDetached();
    }


}
