/*
 * Draws a stroked arc beginning at the top. size fixes the diameter from the bounds' top-left
 * corner, so the bounds' width and height aren't used. setSweepAngle doesn't redraw by itself.
 */
package com.tencent.mtt.browser.file.fileclean.ui.circularprogressbutton;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The progress arc: a circle of the given size, drawn clockwise from the top over the sweep
 * angle with a stroke of the given width.
 */
class ProgressDrawable extends Drawable {

	private final int size;
	private final Paint paint;
	private float sweepAngle;

	ProgressDrawable(int size, int strokeWidth, int color) {
		this.size = size;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(color);
	}

	void setSweepAngle(float sweepAngle) {
		this.sweepAngle = sweepAngle;
	}

	@Override
	public void draw(Canvas canvas) {
		float half = paint.getStrokeWidth() / 2;
		float left = getBounds().left;
		float top = getBounds().top;
		// Inset by half the stroke so the stroke stays within size: size 100 with stroke 6 gives
		// an oval from 3 to 97 past the corner.
		RectF oval = new RectF(left + half, top + half, left + size - half, top + size - half);
		// -90 degrees is 12 o'clock and a positive sweep runs clockwise, so a sweep of 180 draws
		// the right half.
		canvas.drawArc(oval, -90, sweepAngle, false, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
