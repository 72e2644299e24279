/*
 * List row for one video that forwards user actions to an ItemCallback. bindView fills a
 * VideoItemView and makes this item its listener. File actions from the view return through
 * onFileAction and go to the callback along with this item, and performClick reports clicks the
 * same way. A null callback turns both into no-ops.
 */
package com.tencent.mtt.file.page.weChatPage.list;

import android.content.Context;
import android.view.View;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.file.page.weChatPage.views.VideoItemView;
import com.tencent.mtt.file.pagecommon.filepick.base.FilePickItem;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerViewBase;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerViewItem;
import com.tencent.mtt.view.recyclerview.QBRecyclerViewItem;
import com.tencent.mtt.view.recyclerview.ItemContentHolder;
import com.tencent.mtt.view.recyclerview.QBRecyclerView;

public class VideoItem extends FilePickItem implements VideoItemView.Listener {

    protected int ITEM_HEIGHT = ResourceUtils.dip2px(64);
    /**
     * Receives clicks and file actions; set once in the constructor.
     */
    private ItemListener.ItemCallback callback;


    public VideoItem(FSFileInfo file, ItemListener.ItemCallback listener) {
        this.fileInfo = file;
        this.callback = listener;
    }


    @Override
    public QBRecyclerViewItem createItemView(RecyclerViewBase parent) {
        return new QBRecyclerViewItem(parent.getContext(), (QBRecyclerView) parent);
    }

    @Override
    public View createContentView(Context context) {
        return new VideoItemView(context);
    }

    @Override
    public void bindView(ItemContentHolder holder) {
        super.bindView(holder);
        holder.setCheckable(true);
        VideoItemView content = (VideoItemView) holder.mContentView;
        content.setFileInfo(fileInfo);
        content.setListener(this);
    }

    @Override
    public boolean performClick() {
        if (callback != null) {
            callback.onItemClick(this);
        }
        // Returns true even when there is no callback.
        return true;
    }

    /**
     * Called by the bound VideoItemView; the item itself is passed along so the callback knows
     * which row acted.
     */
    @Override
    public void onFileAction(FSFileInfo file) {
        if (callback != null) {
            callback.onFileAction(this, file);
        }
    }

    /**
     * Exposes the base item's file info to callers that hold a VideoItem.
     */
    public FSFileInfo getFileInfo() {
        return fileInfo;
    }

    @Override
    public int getItemHeight() {
        return ResourceUtils.dip2px(64);
    }

    @Override
    public RecyclerViewItem createRecyclerViewItem(RecyclerViewBase parent) {
        return createItemView(parent);
    }

    @Override
    public boolean isSelectable() {
        return true;
    }
}
