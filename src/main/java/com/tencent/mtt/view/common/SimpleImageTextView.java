/*
 * Draws a red dot after the normal TextView drawing, so the dot lies over the text.
 * setNeedTopRightIcon redraws only when the value really changes.
 */
package com.tencent.mtt.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A text item of lists and menus that can carry a red dot at its top right (something new
 * behind it).
 */
public class SimpleImageTextView extends QBTextView {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean needTopRightIcon = false;

    public SimpleImageTextView(Context context) {
        super(context);
        dotPaint.setColor(Color.RED);
    }

    public void setNeedTopRightIcon(boolean need) {
        if (needTopRightIcon != need) {
            needTopRightIcon = need;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needTopRightIcon) {
            // The radius is 3dp in pixels. At density 2 it is 6, so the centre sits 6px in from
            // the right padding and 6px below the top padding, and the dot's edge touches that
            // corner.
            float radius = 3 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - getPaddingRight() - radius, getPaddingTop() + radius, radius, dotPaint);
        }
    }
}
