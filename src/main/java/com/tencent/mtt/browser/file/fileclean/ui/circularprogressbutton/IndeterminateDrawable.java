/*
 * Draws a fixed 90-degree arc and makes it turn by moving its start angle. start() runs an endless
 * linear ValueAnimator from 0 to 360 every 2000 ms; it stores the angle and invalidates, and
 * draw() paints the arc in the oval cached from the bounds. stop() cancels and drops the animator,
 * so a later start builds a new one.
 */
package com.tencent.mtt.browser.file.fileclean.ui.circularprogressbutton;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * The progress of unknown length: an arc that keeps turning inside the bounds until stopped.
 */
class IndeterminateDrawable extends Drawable implements Animatable {

	private static final float SWEEP_ANGLE = 90;

	private final Paint paint;
	private final float borderWidth;
	private final RectF oval = new RectF();
	private ValueAnimator rotation;
	private float startAngle;

	IndeterminateDrawable(int color, float borderWidth) {
		this.borderWidth = borderWidth;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(borderWidth);
		paint.setColor(color);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		// The stroke is centered on the path, so the oval is inset by half its width to keep it
		// inside the bounds. For example, bounds from 0 to 100 with width 8 give an oval from 4 to
		// 96.
		oval.set(bounds.left + borderWidth / 2, bounds.top + borderWidth / 2,
				bounds.right - borderWidth / 2, bounds.bottom - borderWidth / 2);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawArc(oval, startAngle, SWEEP_ANGLE, false, paint);
	}

	@Override
	public void start() {
		// Keeps a second start from adding another animator while one is running.
		if (isRunning()) {
			return;
		}
		rotation = ValueAnimator.ofFloat(0f, 360f);
		rotation.setDuration(2000);
		rotation.setInterpolator(new LinearInterpolator());
		rotation.setRepeatCount(ValueAnimator.INFINITE);
		rotation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				startAngle = (Float) animation.getAnimatedValue();
				invalidateSelf();
			}
		});
		rotation.start();
	}

	@Override
	public void stop() {
		if (rotation != null) {
			rotation.cancel();
			rotation = null;
		}
	}

	@Override
	public boolean isRunning() {
		return rotation != null && rotation.isRunning();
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
