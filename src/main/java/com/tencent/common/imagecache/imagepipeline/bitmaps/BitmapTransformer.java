/*
 * Rotates through a Matrix with filtering, as a one-call helper.
 */
package com.tencent.common.imagecache.imagepipeline.bitmaps;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns bitmaps.
 */
public class BitmapTransformer {

    /**
     * The bitmap turned clockwise by degree; the same bitmap when there is nothing to turn.
     */
    public static Bitmap rotate(int degree, Bitmap bitmap) {
        // Whole turns such as 0, 360 or -720 return the input unchanged; negative degrees turn
        // counter-clockwise.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The input is recycled when a new bitmap was made, so callers must use only the returned
        // one afterwards.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
