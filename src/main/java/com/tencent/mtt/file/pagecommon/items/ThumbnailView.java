/*
 * Shows one file as a fixed-size thumbnail: setFileInfo picks a decoder by the file's name and
 * puts the bitmap it returns in the view, which CENTER_CROP scales and crops to fill.
 */
package com.tencent.mtt.file.pagecommon.items;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.data.category.FileCategoryChecker;
import com.tencent.ipai.browser.file.FileThumbnailLoader;
import com.tencent.mtt.view.common.QBImageView;

import java.io.File;

/**
 * The thumbnail of a picture or a video, decoded at the view's size and cropped to fill it.
 */
public class ThumbnailView extends QBImageView {

    /**
     * Size handed to the thumbnail loader, fixed at construction; the laid-out size may differ,
     * and CENTER_CROP makes up the difference.
     */
    private final int thumbWidth;
    private final int thumbHeight;

    public ThumbnailView(Context context, int width, int height) {
        super(context);
        this.thumbWidth = width;
        this.thumbHeight = height;
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * A file that gives no thumbnail leaves the view empty.
     */
    public void setFileInfo(FSFileInfo fileInfo) {
        File file = new File(fileInfo.filePath);
        // The image check runs on fileName, not filePath; images go to decodeFileThumbnail and
        // every other file, such as a video, to getThumbnailFromFile, both called on the calling
        // thread. fileInfo must be non-null.
        Bitmap bitmap = FileCategoryChecker.isImage(fileInfo.fileName)
                ? FileThumbnailLoader.decodeFileThumbnail(file, thumbWidth, thumbHeight)
                : FileThumbnailLoader.getThumbnailFromFile(file, thumbWidth, thumbHeight);
        setImageBitmap(bitmap);
    }
}
