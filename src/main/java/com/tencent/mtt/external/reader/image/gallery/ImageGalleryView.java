/*
 * Shows a list of ImageItems as square cells in a three-column GridLayout inside a vertical
 * ScrollView. setData rebuilds the whole grid on each call. A cell uses the item's bitmap when
 * there is one, otherwise fetches its url asynchronously, and stays empty when it has neither.
 * After the cells are added, it posts a scroll to the row that holds the given index.
 */
package com.tencent.mtt.external.reader.image.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.tencent.common.imagecache.QImageFetcher;
import com.tencent.common.imagecache.QImageManagerBase;
import com.tencent.mtt.external.reader.image.facade.ImageItem;

import java.util.List;

/**
 * All the pictures of a set at once, three a row, the one in front first in view.
 */
public class ImageGalleryView extends ScrollView {

    protected final GridLayout grid;

    public ImageGalleryView(Context context) {
        super(context);
        grid = new GridLayout(context);
        grid.setColumnCount(3);
        addView(grid);
    }

    public void setData(List<ImageItem> items, int index) {
        grid.removeAllViews();
        if (items == null) {
            return;
        }
        // Each cell is a third of the screen width, so three fill a row; for example, a 1080 px
        // wide screen gives 360 px cells.
        int size = getResources().getDisplayMetrics().widthPixels / 3;
        for (ImageItem item : items) {
            final ImageView cell = new ImageView(getContext());
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (item.bitmap != null) {
                cell.setImageBitmap(item.bitmap);
            } else if (item.getUrl() != null) {
                // The fetch answers later, so the callback fills the cell captured here; a failure
                // clears it.
                QImageFetcher.getInstance().fetchPicture(item.getUrl(), getContext(), new QImageManagerBase.RequestPicListener() {
                    @Override
                    public void onRequestSuccess(Bitmap bitmap, String url, Object extra) {
                        cell.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onRequestFail(Throwable error, String url) {
                        cell.setImageDrawable(null);
                    }
                });
            }
            grid.addView(cell, new GridLayout.LayoutParams(new android.view.ViewGroup.LayoutParams(size, size)));
        }
        // A negative index counts as 0; index 7 lands in row 2, which is scrolled to 2 × width/3
        // pixels.
        final int row = Math.max(0, index) / 3;
        // Posted so the scroll runs after the new cells are laid out; before that, the content has
        // no height to scroll into.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, row * getResources().getDisplayMetrics().widthPixels / 3);
            }
        });
    }
}
