/*
 * Decodes with the platform decoder and optionally rescales the result, recycling the unscaled
 * bitmap.
 */
package com.tencent.common.imagecache.imagepipeline.bitmaps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a WebP picture from bytes. The platform decoder reads WebP, so the picture is decoded
 * there, in the given pixel format, and scaled by the given factor.
 */
public class WebpBitmapFactory {

    /**
     * The picture in the first length bytes of data, or null when they hold no picture.
     */
    public static Bitmap decode(byte[] data, int length, Bitmap.Config config, float scale) {
        // length must lie in 1..data.length; anything else gives null without decoding.
        if (data == null || length <= 0 || length > data.length) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length, options);
        // A scale of 1 or a non-positive scale keeps the decoded size.
        if (bitmap == null || scale == 1f || scale <= 0f) {
            return bitmap;
        }
        // Sides are rounded and kept at least 1 pixel: 100x50 at 0.25 gives 25x13, since 12.5
        // rounds up, and 3x3 at 0.1 gives 1x1.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
