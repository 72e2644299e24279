/*
 * Holds drawing helpers; getBitmapColor tints a bitmap by drawing it onto a new ARGB_8888 bitmap
 * of the same size through a colour filter.
 */
package com.tencent.mtt.base.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Helpers for drawing the program's views.
 */
public class UIUtil {

    /**
     * A copy of the bitmap painted in the colour, keeping its shape (its alpha); null for no
     * bitmap.
     */
    public static Bitmap getBitmapColor(Bitmap bitmap, int color) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps each source pixel's alpha and takes the colour from the filter, so
        // transparent pixels stay transparent.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
