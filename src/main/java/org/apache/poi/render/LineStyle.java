/*
 * Strokes rectangles, paths and shapes, and adds optional arrowheads at a shape's end points. Each
 * draw call asks getStrokePaint for a paint that combines width, cap, join, getPathEffect's dash
 * or compound-line effect, and the color from fillStyle. With no fillStyle, or with noFill set,
 * that paint is null and nothing is drawn. Arrowheads use a separate paint from createStrokePaint,
 * which carries no path effect. Every draw method wraps its work in canvas save and restore and
 * drops any exception.
 */
package org.apache.poi.render;

import android.graphics.Canvas;
import android.graphics.ComposePathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.graphics.RectF;

import com.quaviza.docx.bullet.arrow.ArrowHead;

public class LineStyle {
	public ArrowHead startArrow = null;
	public ArrowHead endArrow = null;
	/**
	 * Also scales every dash interval and every compound band offset built in getPathEffect.
	 */
	public float lineWidth = 1;
	public Paint.Cap cap = Paint.Cap.BUTT;
	public boolean roundJoin = false;
	public boolean bevelJoin = false;
	public boolean miterJoin = false;
	/**
	 * Applied only when miterJoin is set.
	 */
	public float miterLimit = 1;
	public String dashType = null;
	public FillStyle fillStyle = null;
	/**
	 * When non-null, getStrokePaint returns it as-is and ignores the current field values.
	 */
	private Paint cachedPaint = null;
	public String compoundType = null;
	
	/**
	 * Builds a new stroke paint on each call unless cachedPaint is set, and returns null when
	 * there is no fill color, which every draw method treats as "draw nothing".
	 */
	private Paint getStrokePaint() {
		Paint linePaint = null;
		
		if (cachedPaint != null)
			linePaint = cachedPaint;
		else {
			linePaint = new Paint();
			linePaint.setStyle(Paint.Style.STROKE);
			linePaint.setAntiAlias(true);
			linePaint.setStrokeWidth(lineWidth);
			linePaint.setStrokeCap(cap);
			// Joins are applied in the order round, bevel, miter, so if several flags are set the
			// last one wins; with none set, Paint's default join stays.
			if (roundJoin)
				linePaint.setStrokeJoin(Paint.Join.ROUND);
			if (bevelJoin)
				linePaint.setStrokeJoin(Paint.Join.BEVEL);
			if (miterJoin) {
				linePaint.setStrokeJoin(Paint.Join.MITER);
				linePaint.setStrokeMiter(miterLimit);
			}
			
			PathEffect pathEffect = getPathEffect();
			if (pathEffect != null)
				linePaint.setPathEffect(pathEffect);
			
			if (fillStyle == null || fillStyle.noFill)
				linePaint = null;
			else {
				linePaint.setColor(fillStyle.color);
			}
		}
		
		return linePaint;
	}
	
	/**
	 * Same geometry as getStrokePaint but with no path effect, always newly created, and also null
	 * without a fill color.
	 */
	private Paint createStrokePaint() {
		Paint linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(lineWidth);
		linePaint.setStrokeCap(cap);
		if (roundJoin)
			linePaint.setStrokeJoin(Paint.Join.ROUND);
		if (bevelJoin)
			linePaint.setStrokeJoin(Paint.Join.BEVEL);
		if (miterJoin) {
			linePaint.setStrokeJoin(Paint.Join.MITER);
			linePaint.setStrokeMiter(miterLimit);
		}
		if (fillStyle == null || fillStyle.noFill)
			linePaint = null;
		else {
			linePaint.setColor(fillStyle.color);
		}
		return linePaint;
	}
	
	public void drawPath(Canvas canvas, Path path) {
		canvas.save();
		try {
			Paint strokePaint = getStrokePaint();
			if (strokePaint != null) {
				canvas.drawPath(path, strokePaint);
			}
		}
		catch (Exception exc) {
		}
		canvas.restore();
	}
	
	/**
	 * Draws the outline first and then the arrowheads. Arrowheads are drawn only when the stroke
	 * paint is non-null and the matching point exists, sized by startSize or endSize.
	 */
	public void drawShape(Canvas canvas, ShapePath shape) {
		if (shape != null) {
			canvas.save();
			try {
				Paint strokePaint = getStrokePaint();
				if (strokePaint != null) {
					Path path = shape.getPath();
					if (path != null) {
						canvas.drawPath(path, strokePaint);
					}
					
					if (startArrow != null && shape.startPoint != null) {
						Paint startArrowPaint = createStrokePaint();
						startArrow.draw(canvas, shape.startPoint, shape.startSize, startArrowPaint);
					}
					
					if (endArrow != null && shape.endPoint != null) {
						Paint endArrowPaint = createStrokePaint();
						endArrow.draw(canvas, shape.endPoint, shape.endSize, endArrowPaint);
					}
				}
			}
			catch (Exception exc) {
			}
			canvas.restore();
		}
	}
	
	public void draw(Canvas canvas, RectF bounds) {
		canvas.save();
		try {
			Paint strokePaint = getStrokePaint();
			if (strokePaint != null) {
				canvas.drawRect(bounds, strokePaint);
			}
		}
		catch (Exception exc) {
			
		}
		canvas.restore();
	}
	
	/**
	 * Builds a dash effect from dashType and a compound-line stamp from compoundType, then returns
	 * either one alone or the two composed; it returns null when neither applies.
	 */
	private PathEffect getPathEffect() {
		PathEffect dashEffect = null;
		PathEffect compoundEffect = null;
		PathEffect retEffect = null;
		
		if (dashType != null) {
			float[] intervals = null;
			if (dashType.equalsIgnoreCase("dot")) {
				intervals = null;
			}
			else if (dashType.equalsIgnoreCase("dash")) {
				// Intervals alternate on and off lengths in multiples of lineWidth; with lineWidth
				// 2, "dash" gives 6 on and 8 off.
				intervals = new float[2];
				intervals[0] = 3 * lineWidth;
				intervals[1] = 4 * lineWidth;
			} else if (dashType.equalsIgnoreCase("lgDash")) {
				intervals = new float[2];
				intervals[0] = 8 * lineWidth;
				intervals[1] = 3 * lineWidth;
			} else if (dashType.equalsIgnoreCase("dashDot")) {
				// The four intervals are a dash of 4w, a gap of 3w, a dot of 1w and a gap of 3w;
				// with w = 1 this repeats every 11 units.
				intervals = new float[4];
				intervals[0] = 4 * lineWidth;
				intervals[1] = 3 *lineWidth;
				intervals[2] = lineWidth;
				intervals[3] = 3 * lineWidth;
			} else if (dashType.equalsIgnoreCase("lgDashDot")) {
				intervals = new float[4];
				intervals[0] = 8 * lineWidth;
				intervals[1] = 3 * lineWidth;
				intervals[2] = lineWidth;
				intervals[3] = 3 * lineWidth;
			} else if (dashType.equalsIgnoreCase("lgDashDotDot")) {
				intervals = new float[6];
				intervals[0] = 8 * lineWidth;
				intervals[1] = 3 * lineWidth;
				intervals[2] = lineWidth;
				intervals[3] = 3 * lineWidth;
				intervals[4] = lineWidth;
				intervals[5] = 3 * lineWidth;
			} else if (dashType.equalsIgnoreCase("sysDash")) {
				intervals = new float[2];
				intervals[0] = 2 * lineWidth;
				intervals[1] = 2 * lineWidth;
			} else if (dashType.equalsIgnoreCase("sysDot")) {
				intervals = new float[2];
				intervals[0] = 1 * lineWidth;
				intervals[1] = 1 * lineWidth;
			} else if (dashType.equalsIgnoreCase("sysDashDot")) {
				
			} else if (dashType.equalsIgnoreCase("sysDashDotDot")) {
				
			}
			
			// Phase 0 starts the pattern at the start of the path with the first "on" interval.
			if (intervals != null)
				dashEffect = new DashPathEffect(intervals, 0);
			retEffect = dashEffect;
		}
		
		if (compoundType != null) {
			// The stamp path spans x from 0 to 1 and holds bands at y offsets across the line's
			// centre, in multiples of lineWidth.
			Path innerPath = null;
			
			if (compoundType.equalsIgnoreCase("dbl")) {
				innerPath = new Path();
				
				// Splits the width into thirds; with lineWidth 3 the bands run from -0.5 to -1.5
				// and from 0.5 to 1.5, two bands of 1 with a gap of 1 between them.
				float lineThird = lineWidth / 3f;
				float lineHalf = lineThird / 2;
				
				float y2 = -lineThird - lineHalf;
				float y3 = lineThird * 2 - lineHalf;
				float y4 = lineHalf;
				
				float innerY1 = -lineHalf;
				float innerY2 = y2;
				float innerY3 = y4;
				float innerY4 = y3;
				
				innerPath.moveTo(0, innerY1);
				innerPath.lineTo(0, innerY2);
				innerPath.lineTo(1, innerY2);
				innerPath.lineTo(1, innerY1);
				
				innerPath.moveTo(0, innerY3);
				innerPath.lineTo(0, innerY4);
				innerPath.lineTo(1, innerY4);
				innerPath.lineTo(1, innerY3);
				
			} else if (compoundType.equalsIgnoreCase("thinThick")) {
				innerPath = new Path();
				
				// With lineWidth 5 (fifth 1, half 0.5), one band runs from -1.5 to -2.5 (width 1)
				// and the other from -0.5 to 2.5 (width 3).
				float lineFifth = lineWidth / 5f; 
				float lineHalf = lineFifth / 2;
				
				float y2 = -lineFifth - lineHalf;
				float y3 = -lineFifth * 2 - lineHalf;
				float y4 = -lineHalf;
				
				float innerY1 = y2;
				float innerY2 = y3;
				float innerY3 = y4;
				float innerY4 = lineFifth * 2 + lineHalf;
				
				innerPath.moveTo(0, innerY1);
				innerPath.lineTo(0, innerY2);
				innerPath.lineTo(1, innerY2);
				innerPath.lineTo(1, innerY1);
				
				innerPath.moveTo(0, innerY3);
				innerPath.lineTo(0, innerY4);
				innerPath.lineTo(1, innerY4);
				innerPath.lineTo(1, innerY3);
				
			} else if (compoundType.equalsIgnoreCase("thickThin")) {
				innerPath = new Path();
				// With lineWidth 5, the thin band runs from 1.5 to 2.5 and the thick band from 0.5
				// down to -2.5.
				float lineFifth = lineWidth / 5f;
				float lineHalf = lineFifth / 2;
				
				float y1 = lineFifth + lineHalf;
				float y2 = lineFifth * 2 + lineHalf;
				float y3 = -lineFifth * 2 - lineHalf;
				
				innerPath.moveTo(0, y1);
				innerPath.lineTo(0, y2);
				innerPath.lineTo(1, y2);
				innerPath.lineTo(1, y1);
				
				innerPath.moveTo(0, lineHalf);
				innerPath.lineTo(0, y3);
				innerPath.lineTo(1, y3);
				innerPath.lineTo(1, lineHalf);
				
			} else if (compoundType.equalsIgnoreCase("tri")) {
				innerPath = new Path();
				
				// With lineWidth 6 (sixth 1), the bands run from 2 to 3, from 1 to -1, and from -2
				// to -3: thicknesses of 1, 2 and 1.
				float lineSixth = lineWidth / 6f;
				float y1 = lineSixth * 2;
				float y2 = lineSixth * 3;
				float y3 = lineSixth;
				float y4 = -lineSixth ;
				float y5 = -lineSixth * 2;
				float y6 = -lineSixth * 3;
				
				// first outer path
				innerPath.moveTo(0, y1);
				innerPath.lineTo(0, y2);
				innerPath.lineTo(1, y2);
				innerPath.lineTo(1, y1);
				
				// inner path
				innerPath.moveTo(0, y3);
				innerPath.lineTo(0, y4);
				innerPath.lineTo(1, y4);
				innerPath.lineTo(1, y3);
				
				// second outer path
				innerPath.moveTo(0, y5);
				innerPath.lineTo(0, y6);
				innerPath.lineTo(1, y6);
				innerPath.lineTo(1, y5);
			}
			
			// The stamp is repeated every 1 unit from phase 0, and MORPH bends it to follow the
			// path; because each stamp is 1 unit long, the copies join into continuous bands.
			PathDashPathEffect pathDashEffect = null;
			if (innerPath != null)
				pathDashEffect = new PathDashPathEffect(innerPath,
																	1,
																	0,
																	PathDashPathEffect.Style.MORPH);
			
			compoundEffect = pathDashEffect;
		}
		
		// ComposePathEffect applies the dash effect first and then stamps the compound bands along
		// each dash. Otherwise whichever single effect exists is returned.
		if (compoundEffect != null && dashEffect != null) {
			retEffect = new ComposePathEffect(compoundEffect, dashEffect);
		} else if (retEffect == null) {
			retEffect = compoundEffect;
		}
		return retEffect;
	}
	
	public void prepareShape(ShapePath shape) {
		if (shape != null) {
			try {
				Paint strokePaint = getStrokePaint();
			}
			catch (Exception exc) {
			}
		}
	}
	
	public void prepareRect(RectF rect) {
		try {
			Paint strokePaint = getStrokePaint();
		}
		catch (Exception exc) {
			
		}
	}
}
