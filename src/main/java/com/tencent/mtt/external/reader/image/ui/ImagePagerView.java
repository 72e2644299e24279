package com.tencent.mtt.external.reader.image.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.common.imagecache.QImageFetcher;
import com.tencent.common.imagecache.QImageManagerBase;
import com.tencent.mtt.external.reader.image.facade.ImageItem;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The bar of a picture set with a strip of its pictures above the buttons: a tap on one slides
 * the set to it.
 */
public class ImagePagerView extends ImageToolbar {

    public interface PagerCallback {
        void onSlideTo(int position);

        void onRelease(int position);

        void refreshTitle(int position);
    }

    private final LinearLayout strip;
    private final ArrayList<ImageView> thumbs = new ArrayList<ImageView>();
    private PagerCallback callback;
    private int selected = 0;

    public ImagePagerView(Context context, ArrayList<ToolbarItem> items) {
        super(context, items);
        setOrientation(LinearLayout.VERTICAL);
        // The title and the buttons keep their row, under the strip.
        LinearLayout row = new LinearLayout(context);
        while (getChildCount() > 0) {
            View child = getChildAt(0);
            removeViewAt(0);
            row.addView(child);
        }
        addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(strip);
        addView(scroll, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPagerCallback(PagerCallback callback) {
        this.callback = callback;
    }

    public void setStartIndex(int index) {
        selected = index;
    }

    /**
     * One thumbnail a picture; the one of the start index is marked.
     */
    public void setItems(LinkedList<ImageItem> items) {
        strip.removeAllViews();
        thumbs.clear();
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        int pad = size / 16;
        for (int i = 0; i < items.size(); i++) {
            ImageItem item = items.get(i);
            final ImageView thumb = new ImageView(getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumb.setPadding(pad, pad, pad, pad);
            if (item.bitmap != null) {
                thumb.setImageBitmap(item.bitmap);
            } else if (item.getUrl() != null) {
                QImageFetcher.getInstance().fetchPicture(item.getUrl(), getContext(), new QImageManagerBase.RequestPicListener() {
                    @Override
                    public void onRequestSuccess(Bitmap bitmap, String url, Object extra) {
                        thumb.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onRequestFail(Throwable error, String url) {
                        thumb.setImageDrawable(null);
                    }
                });
            }
            final int index = i;
            thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPage(index, true);
                }
            });
            strip.addView(thumb, new LinearLayout.LayoutParams(size, size));
            thumbs.add(thumb);
        }
        selectPage(Math.min(selected, Math.max(0, items.size() - 1)), false);
    }

    /**
     * Marks the picture of a page; told, the set slides to it.
     */
    public void selectPage(int position, boolean notify) {
        for (int i = 0; i < thumbs.size(); i++) {
            thumbs.get(i).setBackgroundColor(i == position ? Color.WHITE : Color.TRANSPARENT);
        }
        selected = position;
        if (notify && callback != null) {
            callback.onSlideTo(position);
            callback.refreshTitle(position);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (callback != null) {
            callback.onRelease(selected);
        }
    }
}
