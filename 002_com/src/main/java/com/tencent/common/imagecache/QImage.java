package com.tencent.common.imagecache;

import android.graphics.Bitmap;

/**
 * A picture that the image caches hand out: its decoded bitmap.
 */
public class QImage {

    private final Bitmap bitmap;

    public QImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
