/*
 * Hands out one lazily built Paint per sheet-renderer role, plus a scratch RectF. Grid lines and
 * header borders are 1-unit strokes, cell and header backgrounds are fills, and header labels are
 * anti-aliased text of size 12. Every getter is synchronized on the class and builds its object on
 * the first call, so all callers share the same instances. A caller that changes a returned Paint
 * or the rectangle changes it for every other caller too.
 */
package com.quaviza.e.chart;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Shared paints of the sheet renderer: grid, cell fill and the row and column headers.
 */
public class PaintPalette {
    private static Paint gridPaint;
    private static Paint cellFillPaint;
    private static Paint headerFillPaint;
    private static Paint headerBorderPaint;
    private static Paint headerTextPaint;
    private static RectF sharedRect;

    public static synchronized Paint getGridPaint() {
        if (gridPaint == null) {
            gridPaint = strokePaint(Color.rgb(0xD4, 0xD4, 0xD4));
        }
        return gridPaint;
    }

    public static synchronized Paint getCellFillPaint() {
        if (cellFillPaint == null) {
            cellFillPaint = fillPaint(Color.WHITE);
        }
        return cellFillPaint;
    }

    public static synchronized Paint getHeaderFillPaint() {
        if (headerFillPaint == null) {
            headerFillPaint = fillPaint(Color.rgb(0xF1, 0xF1, 0xF1));
        }
        return headerFillPaint;
    }

    public static synchronized Paint getHeaderBorderPaint() {
        if (headerBorderPaint == null) {
            headerBorderPaint = strokePaint(Color.rgb(0xB4, 0xB4, 0xB4));
        }
        return headerBorderPaint;
    }

    public static synchronized Paint getHeaderTextPaint() {
        if (headerTextPaint == null) {
            headerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            headerTextPaint.setColor(Color.rgb(0x44, 0x44, 0x44));
            headerTextPaint.setTextSize(12.0F);
        }
        return headerTextPaint;
    }

    /**
     * One RectF serves every caller, so its contents are only good until the next caller writes to
     * it.
     */
    public static synchronized RectF getSharedRect() {
        if (sharedRect == null) {
            sharedRect = new RectF();
        }
        return sharedRect;
    }

    private static Paint fillPaint(int color) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }

    /**
     * On Android, stroke width 1 scales with the canvas, unlike width 0, which always draws a
     * one-pixel hairline.
     */
    private static Paint strokePaint(int color) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0F);
        paint.setColor(color);
        return paint;
    }
}
