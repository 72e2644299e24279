/*
 * Fills rectangles and paths with one solid color. createFillPaint reuses one of two static Paint
 * objects shared by all instances: one carries a fill-mode color filter and the other has none.
 * Each call sets style, anti-aliasing and color on the chosen paint, plus the filter on the
 * filtered one.
 */
package org.apache.poi.render;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.quaviza.canvas.ScaledCanvas;

public class SolidStyle extends ShapeStyle {
	/**
	 * The default of 0 is a fully transparent ARGB color.
	 */
	private int color=0;
	
	/**
	 * Shared by every SolidStyle, so the next createFillPaint call from any instance reconfigures
	 * a returned paint; draw with it before calling again.
	 */
	private static Paint fillPaint = null;
	private static Paint filteredPaint = null;
	
	public SolidStyle() {
		
	}
	
	public SolidStyle(int fillColor) {
		color = fillColor;
	}
	
	/**
	 * The filtered paint is chosen only when createColorFilter returns a filter, so the unfiltered
	 * paint never has a color filter set on it.
	 */
	public Paint createFillPaint(int fillMode) {
		Paint fillPaint = null;
		
		ColorFilter filter = createColorFilter(fillMode);
		if (filter != null) {
			if (SolidStyle.filteredPaint == null)
				SolidStyle.filteredPaint = new Paint();
			fillPaint = SolidStyle.filteredPaint;
			fillPaint.setStyle(Paint.Style.FILL);
			fillPaint.setAntiAlias(true);
			fillPaint.setColor(color);
			fillPaint.setColorFilter(filter);
		} else {
			if (SolidStyle.fillPaint == null)
				SolidStyle.fillPaint = new Paint();
			fillPaint = SolidStyle.fillPaint;
			fillPaint.setStyle(Paint.Style.FILL);
			fillPaint.setAntiAlias(true);
			fillPaint.setColor(color);
		}
		
		return fillPaint;
	}
	
	@Override
	public void drawRect(ScaledCanvas canvas, RectF bounds) {
		try {
			// fillNone yields no filter, so rectangles and plain paths use the color exactly as
			// stored.
			canvas.drawRect(bounds, createFillPaint(ShapePath.fillNone));
		}
		catch (Exception exc) {
		}
	}
	
	@Override
	public void drawPath(ScaledCanvas canvas, RectF bounds, Path path) {
		try {
			canvas.drawPath(path, createFillPaint(ShapePath.fillNone));
		}
		catch (Exception exc) {
		}
	}
	
	@Override
	public void drawPathWithMode(ScaledCanvas canvas, RectF bounds, Path path, int fillMode) {
		try {
			canvas.drawPath(path, createFillPaint(fillMode));
		}
		catch (Exception exc) {
		}
	}
	
	public int getColor() {
		return color;
	}
	
	@Override
	public void prepare(RectF bounds) {
		Paint paint = createFillPaint(ShapePath.fillNone);
	}
	
	@Override
	public void preparePath(RectF bounds, Path path, int fillMode) {
		Paint paint = createFillPaint(fillMode);
	}
}
