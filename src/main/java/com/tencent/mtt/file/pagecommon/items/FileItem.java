package com.tencent.mtt.file.pagecommon.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.external.reader.dex.fileview.FileItemView;
import com.tencent.mtt.pageframe.list.PageItem;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.recyclerview.ItemContentHolder;

import qb.base.Colors;

/**
 * A row of a file list page showing one file by its name; section is the name of the group the
 * file is listed under, or null.
 */
public class FileItem extends PageItem {

    public final FSFileInfo fileInfo;
    public final String section;

    public FileItem(FSFileInfo fileInfo) {
        this(fileInfo, null);
    }

    public FileItem(FSFileInfo fileInfo, String section) {
        this.fileInfo = fileInfo;
        this.section = section;
    }

    @Override
    public View createItemView(Context context) {
        QBTextView nameView = new QBTextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        nameView.setTextColorNormalIds(Colors.primaryText);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        nameView.setMaxLines(2);
        nameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        int padding = ResourceUtils.dip2px(16);
        nameView.setPadding(padding, 0, padding, 0);
        return nameView;
    }

    /**
     * The full file row (icon, name and an info line) for items that show one: they return it from
     * createItemView, and the bind fills it through bindItemView.
     */
    protected FileItemView createFileItemView(Context context) {
        FileItemView itemView = new FileItemView(context, 1);
        itemView.setSecondaryInfoTypes((byte) 3, (byte) 2);
        itemView.buildLayout();
        return itemView;
    }

    protected void bindItemView(FileItemView itemView, FSFileInfo fileInfo, boolean theLast) {
        itemView.setData(fileInfo);
        itemView.updateIcon();
    }

    @Override
    public void bindDataToView(ItemContentHolder holder) {
        super.bindDataToView(holder);
        if (holder.mContentView instanceof FileItemView) {
            bindItemView((FileItemView) holder.mContentView, fileInfo, false);
        } else {
            ((QBTextView) holder.mContentView).setText(fileInfo.fileName);
        }
    }

    @Override
    public int getItemHeight() {
        return ResourceUtils.dip2px(64);
    }
}
