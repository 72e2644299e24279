/*
 * Fills rectangles and paths with a paint from PatternPaintFactory, built from the pattern type
 * and the background and pattern colors. A new paint is requested on every call. drawFillPathAlpha
 * adds the color filter that createColorFilter gives for the mode, when there is one. Exceptions
 * are swallowed and nothing is drawn.
 */
package com.quaviza.render;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.quaviza.canvas.PageCanvas;
import com.SyneDor.render.PatternPaintFactory;

public class PatternFill extends Fill {

	public int bgColor = 0;
	public int patternColor = 0;
	/**
	 * Passed to the factory unchanged.
	 */
	public int type = -1;

	@Override
	public void drawFill(PageCanvas canvas, RectF bounds) {
		try {
			Paint paint = PatternPaintFactory.createPatternPaint(this.type, this.bgColor, this.patternColor);
			canvas.drawRect(bounds, paint);
		} catch (Exception ex) {
		}
	}

	@Override
	public void drawFillPath(PageCanvas canvas, RectF bounds, Path path) {
		try {
			Paint paint = PatternPaintFactory.createPatternPaint(this.type, this.bgColor, this.patternColor);
			canvas.drawPath(path, paint);
		} catch (Exception ex) {
		}
	}

	@Override
	public void drawFillPathAlpha(PageCanvas canvas, RectF bounds, Path path, int alphaPercent) {
		try {
			Paint paint = PatternPaintFactory.createPatternPaint(this.type, this.bgColor, this.patternColor);

			ColorFilter alpha = this.createColorFilter(alphaPercent);
			if (alpha != null) {
				paint.setColorFilter(alpha);
			}

			canvas.drawPath(path, paint);
		} catch (Exception ex) {
		}
	}
}
