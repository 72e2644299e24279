/*
 * The setters only store the data, the edit mode and the checked state, and nothing changes on
 * screen until refresh. refresh applies the check box at once, clears the old picture and loads a
 * thumbnail on an IO thread. The result is posted back to the main thread and shown only if the
 * tile still holds the same data, so a recycled tile does not show a late thumbnail of a picture
 * it has moved on from.
 */
package com.tencent.ipai.browser.file.export.ui.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.ipai.browser.file.FileThumbnailLoader;
import com.tencent.mtt.view.common.IconSize;
import com.tencent.mtt.view.layout.QBFrameLayout;

import java.io.File;

/**
 * A picture's tile at a fixed size: its thumbnail, cropped to fill, and in edit mode a check box
 * that shows whether it is picked. refresh() shows what was set; the thumbnail is made off the
 * main thread and kept in the thumbnail cache.
 */
public class ImagePreviewView extends QBFrameLayout {

    private final int width;
    private final int height;
    private final ImageView imageView;
    private final CheckBox checkBox;
    /**
     * Bound to the main looper, so thumbnails are set on the UI thread whichever thread loaded
     * them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FSFileInfo data;
    private boolean editMode;
    private boolean checked;

    public ImagePreviewView(Context context, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(width, height));
        checkBox = new CheckBox(context);
        // Not clickable, so the check box only mirrors the checked field and does not take taps
        // itself.
        checkBox.setClickable(false);
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setImageData(FSFileInfo data) {
        this.data = data;
    }

    public FSFileInfo getImageData() {
        return data;
    }

    public void refresh() {
        checkBox.setVisibility(editMode ? VISIBLE : GONE);
        checkBox.setChecked(checked);
        // Clearing first keeps the previous picture from showing while a recycled tile loads its
        // new one.
        imageView.setImageBitmap(null);
        // Captured so the posted callback can compare it with the data the tile holds when the
        // thumbnail arrives.
        final FSFileInfo shown = data;
        if (shown == null || shown.filePath == null) {
            return;
        }
        BrowserExecutorSupplier.forIoTasks().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadThumbnail(shown.filePath);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Identity check: if setImageData ran again in the meantime, this bitmap
                        // belongs to another picture and is dropped; a null bitmap leaves the tile
                        // empty.
                        if (data == shown && bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap loadThumbnail(String path) {
        // The key is built from the file and the tile's width and height.
        String key = FileThumbnailLoader.buildThumbnailKey(new File(path), width, height);
        Bitmap bitmap = FileThumbnailLoader.getCachedThumbnail(key, width, height, false);
        if (bitmap == null) {
            // On a cache miss the thumbnail is made from the file and stored as JPEG for later
            // tiles; a null result is not cached, so the next refresh tries again.
            bitmap = FileThumbnailLoader.getFileIcon(path, new IconSize(width, height));
            if (bitmap != null) {
                FileThumbnailLoader.cacheThumbnail(key, bitmap, Bitmap.CompressFormat.JPEG);
            }
        }
        return bitmap;
    }
}
