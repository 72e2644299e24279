/*
 * An immutable pair, set once in the constructor. rawData may be null, as when QImageFetcher
 * returns a cached bitmap whose bytes have left memory.
 */
package com.tencent.common.imagecache;

import android.graphics.Bitmap;

/**
 * A cached picture: its bitmap and, where it came from the byte caches, its encoded bytes.
 */
public class QImage {

    private final Bitmap bitmap;
    private final byte[] rawData;

    public QImage(Bitmap bitmap, byte[] rawData) {
        this.bitmap = bitmap;
        this.rawData = rawData;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public byte[] getRawData() {
        return rawData;
    }
}
