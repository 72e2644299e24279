/*
 * List row that shows one file in a FileInfoView, with checkbox and edit-mode support.
 * createContentView builds the view once with default settings. bindView fills it from fileInfo
 * and picks the tag sets for its two text lines from docType and from whether the file is on an
 * external SD card.
 */
package com.tencent.mtt.file.page.weChatPage.list;

import android.content.Context;
import android.view.View;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.utils.SdCardInfo;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.file.pagecommon.filepick.base.FilePickItem;
import com.tencent.mtt.file.pagecommon.items.FileInfoView;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerViewBase;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerViewItem;
import com.tencent.mtt.view.recyclerview.QBRecyclerViewItem;
import com.tencent.mtt.view.recyclerview.ItemContentHolder;
import com.tencent.mtt.view.recyclerview.QBRecyclerView;

public class DocumentItem extends FilePickItem {

    protected int ITEM_HEIGHT = ResourceUtils.dip2px(64);
    /**
     * Compared with 101 in bindView to choose the tag layout; defaults to 1.
     */
    private int docType = 1;


    public DocumentItem(FSFileInfo file, int type) {
        fileInfo = file;
        docType = type;
    }


    @Override
    public QBRecyclerViewItem createItemView(RecyclerViewBase parent) {
        return new QBRecyclerViewItem(parent.getContext(), (QBRecyclerView) parent);
    }

    @Override
    public View createContentView(Context context) {
        // The view starts as single-line with tag 0; bindView replaces the tags on every bind.
        FileInfoView contentView = new FileInfoView(context, 1);

        contentView.showDivider = false;
        contentView.singleLine = true;
        contentView.setFirstLineTags(new byte[]{0});
        contentView.initLayout();
        contentView.setIconStyle((byte) 1);

        return contentView;
    }

    @Override
    public void bindView(ItemContentHolder holder) {
        // The base binding runs first, so the settings below are applied after it.
        super.bindView(holder);

        FSFileInfo file = this.fileInfo;
        FileInfoView docView = (FileInfoView) holder.mContentView;

        docView.setFileInfo(file);
        docView.setShowThumbnail(true);
        docView.setShowSize(true);
        docView.setMode((byte) 1);
        // docType 101 puts tag 15 at the front of both tag lists; otherwise the lists start at tag
        // 3. A file on an external SD card gets tag 9 inserted before tag 14 on the second line,
        // so docType 101 on external storage gives 15, 3, 2, 9, 14.
        if (this.docType == 101) {
            docView.setFirstLineTags((byte) 15, (byte) 3, (byte) 2, (byte) 14);
            if (SdCardInfo.Utils.isOn44ExternalSDcard(file.filePath, holder.mContentView.getContext())) {
                docView.setSecondLineTags((byte) 15, (byte) 3,
                        (byte) 2, (byte) 9, (byte) 14);
            } else {
                docView.setSecondLineTags((byte) 15, (byte) 3, (byte) 2, (byte) 14);
            }
        } else {
            docView.setFirstLineTags(new byte[]{3, 2, 14});
            if (SdCardInfo.Utils.isOn44ExternalSDcard(file.filePath, holder.mContentView.getContext())) {
                docView.setSecondLineTags((byte) 3, (byte) 2, (byte) 9, (byte) 14);
            } else {
                docView.setSecondLineTags((byte) 3, (byte) 2, (byte) 14);
            }
        }
        // Copies the view's left padding into the holder so both use the same left offset.
        holder.mContentLeftPadding = docView.contentLeftPadding;
        holder.setDividerVisible(true);
        holder.setPaddingEnabled(true);
        holder.setCheckable(true);
        // editMode comes from the base item; both branches are needed because a reused view may be
        // in either mode.
        if (editMode) {
            docView.enterEditMode();
        } else {
            docView.exitEditMode();
        }
    }

    @Override
    public int getItemHeight() {
        // Row height is 72 dp in pixels.
        return ResourceUtils.dip2px(72);
    }

    @Override
    public RecyclerViewItem createRecyclerViewItem(RecyclerViewBase parent) {
        return createItemView(parent);
    }

}
