/*
 * Base fill style: its prepare and draw methods do nothing and createPaint returns null, so
 * subclasses supply the real behaviour. createColorFilter turns a ShapePath fill mode into a
 * LightingColorFilter, which multiplies each RGB channel by mul/255 and then adds add.
 */
package org.apache.poi.render;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.quaviza.canvas.ScaledCanvas;

public class ShapeStyle {
	public boolean enabled = false;
	
	public void prepare(RectF bounds) {};
	
	public Paint createPaint(RectF bounds, int fillMode) {
		return null;	
	};
	
	public void preparePath(RectF bounds, Path path, int fillMode) {};
	
	public void drawRect(ScaledCanvas canvas, RectF bounds) {};
	
	public void drawPath(ScaledCanvas canvas, RectF bounds, Path path) {};
	
	public void drawPathWithMode(ScaledCanvas canvas, RectF bounds, Path path, int fillMode) {};
	
	/**
	 * Returns null for fillNone and fillNorm, so the paint keeps its own color unchanged.
	 */
	public ColorFilter createColorFilter(int fillMode) {
		ColorFilter filter = null;
		
		int mulFilter = Color.BLACK;
		int addFilter = Color.BLACK;
		
		if (fillMode == ShapePath.fillNone || fillMode == ShapePath.fillNorm) {
			filter = null;
		} else if (fillMode == ShapePath.fillDarken) {
			// Darkening by 0.4 gives a multiplier of 153 and no addend, so a channel of 200
			// becomes 120.
			float darkenVal = 0.4f;
			mulFilter = Color.rgb(Math.round(255f * (1 - darkenVal)), 
										Math.round(255f * (1 - darkenVal)), 
										Math.round(255f * (1 - darkenVal)));
			addFilter = Color.rgb(0, 0, 0);
			filter = new LightingColorFilter(mulFilter, addFilter);
		} else if (fillMode == ShapePath.fillDarkenLess) {
			float darkenVal = 0.2f;
			mulFilter = Color.rgb(Math.round(255f * (1 - darkenVal)), 
										Math.round(255f * (1 - darkenVal)), 
										Math.round(255f * (1 - darkenVal)));
			addFilter = Color.rgb(0, 0, 0);
			filter = new LightingColorFilter(mulFilter, addFilter);
		} else if (fillMode == ShapePath.fillLighten) {
			// The multiplier is 153 and the addend 102, so a channel of 200 becomes 120 + 102 =
			// 222, and 0 becomes 102.
			float darkenVal = 0.4f;
			mulFilter = Color.rgb(Math.round(255f * (1 - darkenVal)), 
										Math.round(255f * (1 - darkenVal)), 
										Math.round(255f * (1 - darkenVal)));
			darkenVal = 0.4f;
			addFilter = Color.rgb(Math.round(darkenVal * 255f), 
										Math.round(darkenVal * 255f), 
										Math.round(darkenVal * 255f));
			filter = new LightingColorFilter(mulFilter, addFilter);
		} else if (fillMode == ShapePath.fillLightenLess) {
			float darkenVal = 0.2f;
			// darkenVal 0.2 gives multiplier 204 and addend 51, half the lightening of lighten.
			mulFilter = Color.rgb(Math.round(255f * (1 - darkenVal)), 
										Math.round(255f * (1 - darkenVal)), 
										Math.round(255f * (1 - darkenVal)));
			darkenVal = 0.2f;
			addFilter = Color.rgb(Math.round(darkenVal * 255f), 
										Math.round(darkenVal * 255f), 
										Math.round(darkenVal * 255f));
			filter = new LightingColorFilter(mulFilter, addFilter);
		} else {
			// Any other mode gets black for both the multiplier and the addend, which sets every
			// RGB channel to zero.
			filter = new LightingColorFilter(mulFilter, addFilter);
		}
		
		return filter;
	}
}
