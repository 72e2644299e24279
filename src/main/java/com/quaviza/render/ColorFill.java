package com.quaviza.render;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.quaviza.canvas.PageCanvas;

/**
 * A solid color fill. Extends Fill to provide Paint instances for drawing.
 */
public class ColorFill extends Fill {

	/**
	 * Both paints are static and shared by every ColorFill. Each call rewrites color and filter,
	 * so a returned Paint holds this fill's color only until the next call from any instance.
	 */
	private static Paint cachedFillPaint = null;
	private static Paint cachedTintPaint = null;
	/**
	 * 0 is ARGB 0x00000000, fully transparent, for the no-argument constructor.
	 */
	private int color = 0;

	public ColorFill() {
	}

	public ColorFill(int color) {
		this.color = color;
	}

	/**
	 * Returns a shared Paint configured for this solid color. When the given
	 * mode yields a color filter, a separate shared Paint carrying that filter
	 * is used.
	 */
	public Paint getFillPaint(int alpha) {
		ColorFilter colorFilter = this.createColorFilter(alpha);

		// The filtered paint is kept separate so the plain paint never carries a leftover color
		// filter.
		if (colorFilter != null) {
			if (ColorFill.cachedTintPaint == null) {
				ColorFill.cachedTintPaint = new Paint();
			}
			ColorFill.cachedTintPaint.setStyle(Paint.Style.FILL);
			ColorFill.cachedTintPaint.setAntiAlias(true);
			ColorFill.cachedTintPaint.setColor(this.color);
			ColorFill.cachedTintPaint.setColorFilter(colorFilter);

			return ColorFill.cachedTintPaint;
		}

		if (ColorFill.cachedFillPaint == null) {
			ColorFill.cachedFillPaint = new Paint();
		}
		ColorFill.cachedFillPaint.setStyle(Paint.Style.FILL);
		ColorFill.cachedFillPaint.setAntiAlias(true);
		ColorFill.cachedFillPaint.setColor(this.color);

		return ColorFill.cachedFillPaint;
	}

	/**
	 * Draws a filled rectangle using this fill.
	 */
	@Override
	public void drawFill(PageCanvas canvas, RectF bounds) {
		try {
			// Mode 0 is STYLE_NONE's value. A filter is applied only if createColorFilter returns
			// one for it.
			Paint fillPaint = this.getFillPaint(0);
			canvas.drawRect(bounds, fillPaint);
		} catch (Exception ex) {
		}
	}

	/**
	 * Draws a filled path using this fill.
	 */
	@Override
	public void drawFillPath(PageCanvas canvas, RectF bounds, Path path) {
		try {
			Paint fillPaint = this.getFillPaint(0);
			canvas.drawPath(path, fillPaint);
		} catch (Exception ex) {
		}
	}

	/**
	 * Draws a filled path with the color filter for the given mode applied.
	 */
	@Override
	public void drawFillPathAlpha(PageCanvas canvas, RectF bounds, Path path, int alphaPercent) {
		try {
			Paint fillPaint = this.getFillPaint(alphaPercent);
			canvas.drawPath(path, fillPaint);
		} catch (Exception ex) {
		}
	}

	/**
	 * Returns the solid color for this fill.
	 */
	public int getColor() {
		return this.color;
	}

	/**
	 * Pre-creates cached paint for this fill.
	 */
	@Override
	public void prepare(RectF bounds) {
		// This only creates or refreshes the shared paint; bounds is not read.
		this.getFillPaint(0);
	}

	/**
	 * Pre-creates cached paint for path fill.
	 */
	@Override
	public void prepareFillPath(RectF bounds, Path path, int alphaPercent) {
		this.getFillPaint(alphaPercent);
	}
}
