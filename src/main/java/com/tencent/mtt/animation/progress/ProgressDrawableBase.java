/*
 * Abstract drawable for progress visuals: draw moves the canvas to the corner of the bounds and
 * hands subclasses a size and one shared paint, whose alpha and colour filter the drawable's
 * setters change.
 */
package com.tencent.mtt.animation.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class ProgressDrawableBase
        extends Drawable
{
  protected final Context mContext;
  protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ProgressDrawableBase(Context context) {
		mContext = context;
	}

	/**
	 * Draws one frame into the bounds, with the origin moved to their top left corner.
	 */
	protected abstract void onDraw(Canvas canvas, int width, int height, Paint paint);

	@Override
	public void draw(Canvas canvas) {
    Rect bounds = getBounds();
    // restoreToCount pops the translate and any saves the subclass left open.
    int saveCount = canvas.save();
    canvas.translate(bounds.left, bounds.top);
    onDraw(canvas, bounds.width(), bounds.height(), mPaint);
    canvas.restoreToCount(saveCount);
	}

	@Override
	public void setAlpha(int alpha) {
    mPaint.setAlpha(alpha);
    // Redraws so the new alpha, applied to the paint that onDraw receives, shows.
    invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
    mPaint.setColorFilter(colorFilter);
    invalidateSelf();
	}

	@Override
	public int getOpacity() {
    // Always translucent, whatever alpha is set.
    return PixelFormat.TRANSLUCENT;
	}
}
