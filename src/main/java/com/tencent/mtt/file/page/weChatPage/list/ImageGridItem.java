/*
 * Square thumbnail cell for a three-column image grid, with a GIF badge, a night-mode mask and an
 * edit-mode checkbox. Sizes are computed once from the screen width when the class loads.
 * getItemHeight returns that width so the thumbnail is square, and getLeftSpacing spreads the gaps
 * across the columns.
 */
package com.tencent.mtt.file.page.weChatPage.list;

import android.content.Context;
import android.view.View;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.data.filetype.FileCategoryChecker;
import com.tencent.common.data.filetype.FileExtType;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.file.pagecommon.filepick.base.FilePickItem;
import com.tencent.mtt.file.pagecommon.items.ThumbnailView;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerViewBase;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerViewItem;
import com.tencent.mtt.view.recyclerview.QBRecyclerViewItem;
import com.tencent.mtt.view.recyclerview.CheckableItem;
import com.tencent.mtt.view.recyclerview.ItemContentHolder;
import com.tencent.mtt.view.recyclerview.QBRecyclerView;

public class ImageGridItem extends FilePickItem {

    /**
     * Gap between cells, in pixels.
     */
    public static final int ITEM_SPACING = ResourceUtils.dip2px(5);
    public static final int HALF_SPACING = ResourceUtils.dip2px(16) - ITEM_SPACING / 2;
    /**
     * Example on a 1080 px screen where 5 dp is 15 px and 16 dp is 48 px: HALF_SPACING = 48 - 7 =
     * 41 and ITEM_WIDTH = (1080 - 82 - 30) / 3 = 322. These are static, so the width read at class
     * load is kept.
     */
    public static final int ITEM_WIDTH = (DeviceUtils.getWidth() - HALF_SPACING * 2 - ITEM_SPACING * 2) / 3;
    private final int spanCount;

    public ImageGridItem(FSFileInfo file, String wxFlag, int spanCount) {
        fileInfo = file;
        // wxFlag is stored in the base item's tag field.
        tag = wxFlag;
        this.spanCount = spanCount;
    }

    @Override
    public QBRecyclerViewItem createItemView(RecyclerViewBase parent) {
        return new CheckableItem(parent.getContext(), (QBRecyclerView) parent);
    }

    @Override
    public View createContentView(Context context) {
        // The item height is also used as the width, giving a square ThumbnailView.
        int width = getItemHeight();
        ThumbnailView content = new ThumbnailView(context, width, width);
        return new ImageGridItemView(content);
    }

    @Override
    public void bindView(ItemContentHolder holder) {
        super.bindView(holder);
        ImageGridItemView content = (ImageGridItemView) holder.mContentView;
        content.switchSkin();
        content.setFileInfo(this.fileInfo);
        // The GIF badge shows only when the file name has the GIF extension.
        content.setGifVisible(FileCategoryChecker.isFileType(
                fileInfo.fileName, FileExtType.FILE_EXT_GIF));
        content.setUseMaskForNightMode(true);
        holder.setCheckable(true);
        if (editMode) {
            content.enterEditMode();
        } else {
            content.exitEditMode();
        }
    }

    @Override
    public int getItemHeight() {
        return ITEM_WIDTH;
    }

    @Override
    public RecyclerViewItem createRecyclerViewItem(RecyclerViewBase parent) {
        return createItemView(parent);
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getLeftSpacing(int spanIdx, int spanCount) {
        // Spans 0 and 2 get half a gap, span 1 gets a full gap when spanCount is at least 3, span
        // 3 gets none, and other indexes defer to the base item. With ITEM_SPACING 15, span 1 of 3
        // gets 15 and span 2 gets 7.
        int leftSpacing = 0;
        switch (spanIdx) {
            case 0:
            case 2:
                leftSpacing = ITEM_SPACING / 2;
                break;
            case 3:
                break;
            case 1:
                if (spanCount >= 3) {
                    leftSpacing = ITEM_SPACING;
                }
                break;
            default:
                leftSpacing = super.getLeftSpacing(spanIdx, spanCount);
                break;
        }
        return leftSpacing;
    }

    @Override
    public boolean performClick() {
        // A click does nothing here and returns false, unlike the audio and video items, which
        // return true.
        return false;
    }
}
