package com.tencent.mtt.file.page.weChatPage.views;

import android.content.Context;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.browser.file.audio.AudioPlayDataSourceManager;
import com.tencent.mtt.external.reader.dex.fileview.FileItemView;

import qb.base.Colors;

/**
 * A voice message row: its icon, its name over its size and date; the name is highlighted while
 * the message plays.
 */
public class PeopleAudioView extends FileItemView implements AudioPlayDataSourceManager.PlayListener {

    public interface Callback {
        void onAudioPlay(FSFileInfo file);
    }

    private Callback callback;

    public PeopleAudioView(Context context) {
        super(context, 1);
        setSecondaryInfoTypes((byte) 3, (byte) 2);
        buildLayout();
    }

    public void setFileInfo(FSFileInfo fileInfo) {
        setData(fileInfo);
        updateIcon();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onPlayingChanged(FSFileInfo playing) {
        boolean isPlaying = playing != null && item != null && StringUtils.isStringEqual(playing.filePath, item.filePath);
        nameText.setTextColorNormalIds(isPlaying ? Colors.text_highlight : Colors.primaryText);
    }
}
