/*
 * A solid rounded-rectangle drawable. The paint holds the colour, alpha and filter, and each draw
 * rounds the current bounds by radius.
 */
package com.tencent.mtt.browser.file.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Fills its bounds with one colour, with rounded corners of the given radius.
 */
public class RoundRectDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Starts at 0, which gives square corners until setRadius is called; setRadius redraws.
     */
    private float radius;

    public RoundRectDrawable(int color) {
        paint.setColor(color);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Copying the bounds on every draw follows size changes without overriding onBoundsChange
        // and reuses one RectF.
        rect.set(getBounds());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reported translucent whatever the colour, because the rounded corners leave
        // pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
