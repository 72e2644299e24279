/*
 * Static drawing helpers that measure and draw text and bitmaps on a Canvas. Null text and null or
 * recycled bitmaps are skipped instead of drawn.
 */
package com.tencent.mtt.graphics.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class DrawUtils {

    public static int getTextHeight(Paint paint, float textSize) {
        float oldSize = paint.getTextSize();
        // The size is set only long enough to read the metrics and is then restored, so the
        // caller's paint is left as it was.
        paint.setTextSize(textSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        paint.setTextSize(oldSize);
        // Ascent is negative, so descent minus ascent is the full height. For example, ascent
        // -28.2 and descent 7.4 give ceil(35.6) = 36.
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    public static void drawBitmap(Canvas canvas, Paint paint, Rect src, Rect dst, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, src, dst, paint);
    }

    /**
     * Draws the text with its top edge at the given top, the baseline lying one ascent below it.
     */
    public static void drawText(Canvas canvas, Paint paint, int left, int top, String text) {
        if (text == null) {
            return;
        }
        canvas.drawText(text, left, top - paint.getFontMetrics().ascent, paint);
    }
}
