/*
 * Paints rectangles and paths with a linear or radial gradient built from a list of GradientStop
 * colours and offsets. createPaint builds an anti-aliased fill Paint with the shader and a
 * fill-mode colour filter, and caches it by bounds and mode. The draw methods fetch that paint and
 * swallow any failure, so nothing is drawn. Linear gradients take their end points from
 * rotatedBounds for angle; radial ones take a centre and radius from radialBounds, read as
 * fractions of the bounds. createShader builds the same shader without a paint or filter.
 */
package com.quaviza.render;

import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import com.quaviza.canvas.PageCanvas;

import java.util.ArrayList;
import java.util.List;

public class GradientFill extends Fill {
	
	/**
	 * When false, radialBounds must be non-null, or building the shader throws.
	 */
	public boolean linear = true;
	/**
	 * In radians; rotatedBounds picks its formula by which quarter turn of 0 to 2π this falls in.
	 */
	public float angle = 0;
	/**
	 * Holds GradientStop objects, read in list order into matching colour and position arrays;
	 * Android's gradient constructors reject fewer than two colours.
	 */
	public List stops = new ArrayList();
	public RectF radialBounds = null;
	
	/**
	 * The paint is built on the first createPaint call and returned on later calls with the same
	 * bounds and fillMode. Changes to stops or angle after that have no effect.
	 */
	private Paint cachedPaint = null;
	private final RectF cachedBounds = new RectF();
	private int cachedFillMode;
	
	public Shader createShader(RectF bounds, int fillMode) {
		
		Shader shader = null;
		
		if (linear) {
			
			int[] rgba = new int[stops.size()];
			float[] relative = new float[stops.size()];
			
			for (int i = 0; i < stops.size(); i++) {
				GradientStop mstop = (GradientStop)stops.get(i);
				rgba[i] = mstop.color;
				relative[i] = mstop.offset;
			}
			
			RectF brect = rotatedBounds(angle, bounds);
			shader = new LinearGradient(brect.left, brect.top, brect.right, brect.bottom, rgba, relative, Shader.TileMode.CLAMP);
			
		}
		else {

			int[] rgba = new int[stops.size()];
			float[] relative = new float[stops.size()];
			
			for (int i = 0; i < stops.size(); i++) {
				GradientStop mstop = (GradientStop)stops.get(i);
				rgba[i] = mstop.color;
				relative[i] = mstop.offset;
			}			
			
			// Radial centre and radius, with radialBounds read as fractions. Example: bounds
			// 0,0,200,100 and radialBounds all 0.5 give minleft and minright 100 and mintop and
			// minbottom 50, so the centre is 100,50 and the radius is max(100,50)=100.
			float minleft = radialBounds.left * bounds.width();
			float minright = (1.0f - radialBounds.right) * bounds.width();
			float mintop = radialBounds.top * bounds.height();
			float minbottom = (1.0f - radialBounds.bottom) * bounds.height();
			
			shader = new RadialGradient(bounds.left + (minleft + minright ) / 2f, bounds.top + (mintop + minbottom) / 2f, Math.max((minleft + minright ) / 2f , (mintop + minbottom) / 2f), rgba, relative, Shader.TileMode.CLAMP);
		}
		
		return shader;
	}
	
	@Override
	public Paint createPaint(RectF bounds, int fillMode) {
		
		Paint paint;
		
		// A cache hit needs an existing paint, the same fillMode and equal bounds; any miss
		// rebuilds and replaces the cached paint.
		if(cachedPaint != null && fillMode == cachedFillMode && bounds.equals(cachedBounds)) {
			paint = cachedPaint;
		}
		else if (linear) {

			cachedPaint = new Paint();
			cachedPaint.setStyle(Paint.Style.FILL);
			cachedPaint.setAntiAlias(true);	
			
			int[] rgba = new int[stops.size()];
			float[] relative = new float[stops.size()];
			
			for (int i = 0; i < stops.size(); i++) {
				GradientStop mstop = (GradientStop)stops.get(i);
				rgba[i] = mstop.color;
				relative[i] = mstop.offset;
			}			
					
			RectF brect = rotatedBounds(angle, bounds);		
			Shader shader = new LinearGradient(brect.left, brect.top, brect.right, brect.bottom, rgba, relative, Shader.TileMode.CLAMP);
			cachedPaint.setShader(shader);
			
			// The filter for this fillMode is kept on the cached paint.
			ColorFilter filter = createColorFilter(fillMode);
			cachedPaint.setColorFilter(filter);
			
			paint = cachedPaint;
		}
		else {

			cachedPaint = new Paint();
			cachedPaint.setStyle(Paint.Style.FILL);
			cachedPaint.setAntiAlias(true);	

			int[] rgba = new int[stops.size()];
			float[] relative = new float[stops.size()];
			
			for (int i = 0; i < stops.size(); i++) {
				GradientStop mstop = (GradientStop)stops.get(i);
				rgba[i] = mstop.color;
				relative[i] = mstop.offset;
			}
			
			float minleft = radialBounds.left * bounds.width();
			float minright = (1.0f - radialBounds.right) * bounds.width();
			float mintop = radialBounds.top * bounds.height();
			float minbottom = (1.0f - radialBounds.bottom) * bounds.height();
			
			Shader shader = new RadialGradient(bounds.left + (minleft + minright ) / 2f, bounds.top + (mintop + minbottom) / 2f, Math.max((minleft + minright ) / 2f , (mintop + minbottom) / 2f), rgba, relative, Shader.TileMode.CLAMP);		
           	cachedPaint.setShader(shader);
			
			ColorFilter filter = createColorFilter(fillMode);
			cachedPaint.setColorFilter(filter);
           	
           	paint = cachedPaint;
		}
		
		// The key is updated on every call, hit or miss, so the next call compares against these
		// bounds and this mode.
		cachedBounds.set(bounds);
		cachedFillMode = fillMode;
		return paint;
	}
	
	// gradient end points for the angle, chosen per quadrant
	private RectF rotatedBounds(float angle, RectF rcBounds) {
		
		// The start comes back in left, top and the end in right, bottom. Example angle 0: sine 0
		// and cosine 1, so the line runs from the top-left to the top-right corner, a
		// left-to-right gradient. Angle π/2 lands in the second branch with sine 1 and cosine 0,
		// giving top-left to bottom-left, a top-to-bottom gradient.
		double left, right, top, bottom;
		
		if(0 <= this.angle && this.angle < Math.PI / 2) {
			double sine = Math.sin(angle);
			double cosine = Math.cos(angle);			
			left = rcBounds.left + rcBounds.width() * sine * sine;
			top = rcBounds.top - rcBounds.width() * cosine * sine;
			right = rcBounds.left + rcBounds.width() + rcBounds.height() * cosine * sine;
			bottom = rcBounds.top + rcBounds.height() * sine * sine;
		}
		else if(Math.PI / 2 <= this.angle && this.angle < Math.PI) {
			double sine = Math.sin(Math.PI - angle);
			double cosine = Math.cos(Math.PI - angle);			
			left = rcBounds.left + rcBounds.width() * cosine * cosine;
			top = rcBounds.top - rcBounds.width() * cosine * sine;
			right = rcBounds.left - rcBounds.height() * cosine * sine;
			bottom = rcBounds.top + rcBounds.height() * sine * sine;
		}
		else if(Math.PI <= this.angle && this.angle < 3 * Math.PI / 2) {
			double sine = Math.sin(angle);
			double cosine = Math.cos(angle);			
			left = rcBounds.left + rcBounds.width() + rcBounds.height() * cosine * sine;
			top = rcBounds.top + rcBounds.height() * sine * sine;
			right = rcBounds.left + rcBounds.width() * sine * sine;
			bottom = rcBounds.top - rcBounds.width() * cosine * sine;
		}
		else {
			double sine = Math.sin(2 * Math.PI - angle);
			double cosine = Math.cos(2 * Math.PI - angle);			
			left = rcBounds.left - rcBounds.height() * cosine * sine;
			top = rcBounds.top + rcBounds.height() * sine * sine;
			right = rcBounds.left + rcBounds.width() * cosine * cosine;
			bottom = rcBounds.top - rcBounds.width() * cosine * sine;
		}
		
		RectF rfnt = new RectF();
		rfnt.set((float)left, (float)top, (float)right, (float)bottom);
		return rfnt;
	}
	
	@Override
	public void drawFill(PageCanvas canvas, RectF rect) {
			
			try {
				// Rect fills use fillMode 0; only drawFillPathAlpha passes a mode chosen by the
				// caller.
				canvas.drawRect(rect, createPaint(rect,0));
			} catch(Exception dummy) {
			}			
	}
		
	@Override
	public void drawFillPath(PageCanvas canvas, RectF bounds, Path path) {

			try {
				canvas.drawPath(path, createPaint(bounds,0));
			} catch(Exception dummy) {
			}			
	}	
	
	@Override
	public void drawFillPathAlpha(PageCanvas canvas, RectF bounds, Path path, int fillMode) {

			try {
				canvas.drawPath(path, createPaint(bounds,fillMode));
			} catch(Exception dummy) {
			}			
	}
}
