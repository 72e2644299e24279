package com.tencent.mtt.file.page.weChatPage.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.external.reader.dex.fileview.FileItemView;
import com.tencent.mtt.view.common.QBTextView;

import qb.base.Colors;

/**
 * A video row: its icon, its name over its size and date, and an action button at the right end
 * that names the video to the listener.
 */
public class VideoItemView extends FileItemView {

    public interface Listener {
        void onFileAction(FSFileInfo file);
    }

    private Listener listener;

    public VideoItemView(Context context) {
        super(context, 1);
        setSecondaryInfoTypes((byte) 3, (byte) 2);
        buildLayout();
        QBTextView actionView = new QBTextView(context);
        actionView.setText("···");
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        actionView.setTextColorNormalIds(Colors.primaryText);
        actionView.setGravity(Gravity.CENTER);
        actionView.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.dip2px(48),
                LinearLayout.LayoutParams.MATCH_PARENT));
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && item != null) {
                    listener.onFileAction(item);
                }
            }
        });
        addSection(actionView, 4);
    }

    public void setFileInfo(FSFileInfo fileInfo) {
        setData(fileInfo);
        updateIcon();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
