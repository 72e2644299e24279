/*
 * List row for one audio file that plays it on click. bindView fills a PeopleAudioView, gives it
 * the callback set through setCallback, and registers it with the shared
 * AudioPlayDataSourceManager under audioKey. performClick plays this file alone through the audio
 * service, then notifies the callback.
 */
package com.tencent.mtt.file.page.weChatPage.list;

import android.content.Context;
import android.view.View;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.browser.file.audio.AudioPlayDataSourceManager;
import com.tencent.mtt.browser.file.facade.AudioPlayService;
import com.tencent.mtt.browser.file.service.AudioServiceProvider;
import com.tencent.mtt.file.page.weChatPage.views.PeopleAudioView;
import com.tencent.mtt.file.pagecommon.filepick.base.FilePickItem;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerViewBase;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerViewItem;
import com.tencent.mtt.view.recyclerview.QBRecyclerViewItem;
import com.tencent.mtt.view.recyclerview.ItemContentHolder;
import com.tencent.mtt.view.recyclerview.QBRecyclerView;

import java.util.ArrayList;

public class PeopleAudioItem extends FilePickItem {

    protected int ITEM_HEIGHT = ResourceUtils.dip2px(64);
    /**
     * Key under which each bound view is registered with the audio play data source manager.
     */
    private final String audioKey;
    /**
     * Handed to the view on bind and told when this item starts playback; may be null.
     */
    private PeopleAudioView.Callback view;


    public PeopleAudioItem(FSFileInfo file, String audioKey, String wxFlag) {
        this.fileInfo = file;
        this.audioKey = audioKey;
        this.tag = wxFlag;
    }


    @Override
    public QBRecyclerViewItem createItemView(RecyclerViewBase parent) {
        return new QBRecyclerViewItem(parent.getContext(), (QBRecyclerView) parent);
    }

    @Override
    public View createContentView(Context context) {

        return new PeopleAudioView(context);
    }

    @Override
    public void bindView(ItemContentHolder holder) {
        super.bindView(holder);
        PeopleAudioView content = (PeopleAudioView) holder.mContentView;
        content.setFileInfo(fileInfo);
        holder.setCheckable(true);
        // Passes the callback held at bind time; a later setCallback reaches the view only on the
        // next bind.
        content.setCallback(view);
        AudioPlayDataSourceManager.getInstance().register(audioKey, content);
    }

    @Override
    public boolean performClick() {
        // A one-element list, so play index 0 is this file.
        ArrayList<FSFileInfo> list = new ArrayList<FSFileInfo>();
        list.add(this.fileInfo);

        AudioPlayService listener = AudioServiceProvider.getAudioPlayService();
        // Playback is skipped when no audio service is available, but the callback is still
        // notified and true is returned.
        if (listener != null) {
            listener.play(list, 0);
        }
        if (view != null) {
            view.onAudioPlay(fileInfo);
        }
        return true;
    }

    public void setCallback(PeopleAudioView.Callback view) {
        this.view = view;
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
