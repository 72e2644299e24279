package com.tencent.mtt.file.page.weChatPage.list;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.file.pagecommon.items.ThumbnailView;
import com.tencent.mtt.view.layout.QBFrameLayout;

/**
 * A grid cell of a picture: its thumbnail, a "GIF" badge in the corner for animated pictures, and
 * in edit mode a veil over the thumbnail under the check box.
 */
public class ImageGridItemView extends QBFrameLayout {

    private final ThumbnailView thumbnailView;
    private final TextView gifBadge;
    private final View editVeil;

    public ImageGridItemView(ThumbnailView thumbnailView) {
        super(thumbnailView.getContext());
        this.thumbnailView = thumbnailView;
        addView(thumbnailView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        gifBadge = new TextView(getContext());
        gifBadge.setText("GIF");
        gifBadge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        gifBadge.setTextColor(Color.WHITE);
        gifBadge.setBackgroundColor(0x99000000);
        int padding = ResourceUtils.dip2px(3);
        gifBadge.setPadding(padding, 0, padding, 0);
        gifBadge.setVisibility(View.GONE);
        addView(gifBadge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM));
        editVeil = new View(getContext());
        editVeil.setBackgroundColor(0x33000000);
        editVeil.setVisibility(View.GONE);
        addView(editVeil, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setFileInfo(FSFileInfo fileInfo) {
        thumbnailView.setFileInfo(fileInfo);
    }

    public void setGifVisible(boolean visible) {
        gifBadge.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void enterEditMode() {
        editVeil.setVisibility(View.VISIBLE);
    }

    public void exitEditMode() {
        editVeil.setVisibility(View.GONE);
    }
}
