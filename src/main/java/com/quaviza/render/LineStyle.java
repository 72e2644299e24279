/*
 * Turns stroke settings into an Android stroke Paint and uses it to draw rectangles, paths and
 * contours, with arrow heads at contour ends. createPaint combines width, cap, join and a path
 * effect built from the dash and compound styles. It returns null when the color is missing or
 * transparent, and callers then draw nothing. Arrow heads use buildStrokePaint, which has no path
 * effect, so heads are drawn solid on dashed or compound lines. Every draw call saves and restores
 * the canvas and ignores exceptions.
 */
package com.quaviza.render;

import android.graphics.Canvas;
import android.graphics.ComposePathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.graphics.RectF;

import com.quaviza.ooxml.drawing.line.ArrowHead;

/**
 * A stroke/pen definition with optional arrow head decorations at each end.
 * Holds stroke width, cap, join, dash pattern, compound style (dbl, thinThick,
 * thickThin, tri) and color.
 */
public class LineStyle {

	public ArrowHead startDecoration = null;
	public ArrowHead endDecoration = null;
	public float width = 1f;
	public Paint.Cap cap = Paint.Cap.BUTT;
	public boolean roundJoin = false;
	public boolean bevelJoin = false;
	public boolean miterJoin = false;
	public float miterLimit = 1f;
	public String dashStyle = null;
	public ColorSpec colorSpec = null;
	private Paint cachedPaint = null;
	public String compoundStyle = null;

	/**
	 * Returns the cached paint if one is set, otherwise builds a new stroke
	 * paint. Returns null if colorSpec is null or transparent.
	 */
	public Paint createPaint() {
		// A set cachedPaint is returned as is, so later changes to width, color or styles do not
		// reach it.
		if(cachedPaint != null)
			return cachedPaint;
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setAntiAlias(true);
		p.setStrokeWidth(width);
		p.setStrokeCap(cap);
		// The join flags are applied in order, so if several are true the last one wins: miter
		// over bevel over round; the miter limit is only set with miterJoin.
		if(roundJoin)
			p.setStrokeJoin(Paint.Join.ROUND);
		if(bevelJoin)
			p.setStrokeJoin(Paint.Join.BEVEL);
		if(miterJoin) {
			p.setStrokeJoin(Paint.Join.MITER);
			p.setStrokeMiter(miterLimit);
		}
		PathEffect pe = getPathEffect();
		if(pe != null)
			p.setPathEffect(pe);
		// The transparency check comes after the path effect is built, so that work is done even
		// when null is returned.
		if(colorSpec == null || colorSpec.transparent)
			return null;
		p.setColor(colorSpec.color);
		return p;
	}

	/**
	 * Pre-creates paint for this line style.
	 */
	public void prepareBounds(RectF bounds) {
		try {
			createPaint();
		} catch(Exception ex) {
		}
	}

	/**
	 * Pre-creates paint for this line style.
	 */
	public void prepareContour(Contour contour) {
		if(contour == null)
			return;
		try {
			createPaint();
		} catch(Exception ex) {
		}
	}

	/**
	 * Internal helper to create a basic stroke paint without path effects.
	 */
	private Paint buildStrokePaint() {
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setAntiAlias(true);
		p.setStrokeWidth(width);
		p.setStrokeCap(cap);
		if(roundJoin)
			p.setStrokeJoin(Paint.Join.ROUND);
		if(bevelJoin)
			p.setStrokeJoin(Paint.Join.BEVEL);
		if(miterJoin) {
			p.setStrokeJoin(Paint.Join.MITER);
			p.setStrokeMiter(miterLimit);
		}
		if(colorSpec == null || colorSpec.transparent)
			return null;
		p.setColor(colorSpec.color);
		return p;
	}

	/**
	 * Draws a path with this line style.
	 */
	public void drawPath(Canvas canvas, Path path) {
		canvas.save();
		try {
			Paint p = createPaint();
			if(p != null)
				canvas.drawPath(path, p);
		} catch(Exception ex) {
		}
		canvas.restore();
	}

	/**
	 * Draws a contour with its arrow decorations, with error recovery.
	 */
	public void drawContour(Canvas canvas, Contour contour) {
		if(contour == null)
			return;
		canvas.save();
		try {
			Paint p = createPaint();
			if(p != null) {
				Path path = contour.getPath();
				if(path != null)
					canvas.drawPath(path, p);
				// Arrow heads are drawn only when the line paint is non-null and only at ends
				// where the contour has a point; each head gets that end's angle.
				if(startDecoration != null && contour.startPoint != null) {
					Paint pd = buildStrokePaint();
					startDecoration.draw(canvas, contour.startPoint,
							contour.startAngle, pd);
				}
				if(endDecoration != null && contour.endPoint != null) {
					Paint pd = buildStrokePaint();
					endDecoration.draw(canvas, contour.endPoint, contour.endAngle,
							pd);
				}
			}
		} catch(Exception ex) {
		}
		canvas.restore();
	}

	/**
	 * Draws a rectangle stroke with error recovery.
	 */
	public void draw(Canvas canvas, RectF r) {
		canvas.save();
		try {
			Paint p = createPaint();
			if(p != null)
				canvas.drawRect(r, p);
		} catch(Exception ex) {
		}
		canvas.restore();
	}

	/**
	 * Computes path effects from dash style and compound style. Combines the
	 * dash pattern with the compound (dbl, thinThick, thickThin, tri) effect.
	 */
	private PathEffect getPathEffect() {
		PathEffect dashEffect = null;
		if(dashStyle != null) {
			float[] dash = null;
			// "dot", "sysDashDot", "sysDashDotDot" and unknown names leave dash null, so the line
			// stays solid; patterns scale with width, for example width 2 with "dash" gives 6 on
			// and 8 off.
			if(dashStyle.equalsIgnoreCase("dot")) {
			} else if(dashStyle.equalsIgnoreCase("dash"))
				dash = new float[] { width * 3, width * 4 };
			else if(dashStyle.equalsIgnoreCase("lgDash"))
				dash = new float[] { width * 8, width * 3 };
			else if(dashStyle.equalsIgnoreCase("dashDot"))
				dash = new float[] { width * 4, width * 3, width, width * 3 };
			else if(dashStyle.equalsIgnoreCase("lgDashDot"))
				dash = new float[] { width * 8, width * 3, width, width * 3 };
			else if(dashStyle.equalsIgnoreCase("lgDashDotDot"))
				dash = new float[] { width * 8, width * 3, width, width * 3,
						width, width * 3 };
			else if(dashStyle.equalsIgnoreCase("sysDash"))
				dash = new float[] { width * 2, width * 2 };
			else if(dashStyle.equalsIgnoreCase("sysDot"))
				dash = new float[] { width, width };
			else if(dashStyle.equalsIgnoreCase("sysDashDot")) {
			} else if(dashStyle.equalsIgnoreCase("sysDashDotDot")) {
			}
			// Phase 0 starts each path with the first on-interval.
			if(dash != null)
				dashEffect = new DashPathEffect(dash, 0);
		}
		PathEffect compEffect = null;
		if(compoundStyle != null) {
			Path compPath = null;
			// Compound styles build a stamp one unit long across the stroke, and
			// PathDashPathEffect repeats and bends it along the line to draw parallel bands; for
			// dbl with width 3, third is 1 and halfThird is 0.5, giving bands from -1.5 to -0.5
			// and from 0.5 to 1.5 with a gap of 1 at the centre.
			if(compoundStyle.equalsIgnoreCase("dbl")) {
				float third = width / 3f;
				float halfThird = third / 2f;
				float y1 = -third - halfThird;
				float y2 = third * 2 - halfThird;
				compPath = new Path();
				compPath.moveTo(0, -halfThird);
				compPath.lineTo(0, y1);
				compPath.lineTo(1, y1);
				compPath.lineTo(1, -halfThird);
				compPath.moveTo(0, halfThird);
				compPath.lineTo(0, y2);
				compPath.lineTo(1, y2);
				compPath.lineTo(1, halfThird);
			} else if(compoundStyle.equalsIgnoreCase("thinThick")) {
				// With width 5, fifth is 1: the thin band runs from -2.5 to -1.5 and the thick
				// band from -0.5 to 2.5, with a gap from -1.5 to -0.5.
				float fifth = width / 5f;
				float halfFifth = fifth / 2f;
				float y1 = -fifth - halfFifth;
				float y2 = -fifth * 2 - halfFifth;
				float y3 = -halfFifth;
				float y4 = fifth * 2 + halfFifth;
				compPath = new Path();
				compPath.moveTo(0, y1);
				compPath.lineTo(0, y2);
				compPath.lineTo(1, y2);
				compPath.lineTo(1, y1);
				compPath.moveTo(0, y3);
				compPath.lineTo(0, y4);
				compPath.lineTo(1, y4);
				compPath.lineTo(1, y3);
			} else if(compoundStyle.equalsIgnoreCase("thickThin")) {
				// This mirrors thinThick: with width 5 the thin band runs from 1.5 to 2.5 and the
				// thick band from -2.5 to 0.5.
				float fifth = width / 5f;
				float halfFifth = fifth / 2f;
				float y1 = fifth + halfFifth;
				float y2 = fifth * 2 + halfFifth;
				float y3 = halfFifth;
				float y4 = -fifth * 2 - halfFifth;
				compPath = new Path();
				compPath.moveTo(0, y1);
				compPath.lineTo(0, y2);
				compPath.lineTo(1, y2);
				compPath.lineTo(1, y1);
				compPath.moveTo(0, y3);
				compPath.lineTo(0, y4);
				compPath.lineTo(1, y4);
				compPath.lineTo(1, y3);
			} else if(compoundStyle.equalsIgnoreCase("tri")) {
				// With width 6, sixth is 1, giving three bands (2 to 3, -1 to 1, -3 to -2)
				// separated by gaps of 1.
				float sixth = width / 6f;
				float y1 = sixth * 2;
				float y2 = sixth * 3;
				compPath = new Path();
				compPath.moveTo(0, y1);
				compPath.lineTo(0, y2);
				compPath.lineTo(1, y2);
				compPath.lineTo(1, y1);
				compPath.moveTo(0, sixth);
				compPath.lineTo(0, -sixth);
				compPath.lineTo(1, -sixth);
				compPath.lineTo(1, sixth);
				compPath.moveTo(0, -y1);
				compPath.lineTo(0, -y2);
				compPath.lineTo(1, -y2);
				compPath.lineTo(1, -y1);
			}
			// An advance of 1 matches the stamp's length of 1, so the copies butt end to end;
			// MORPH bends them to follow curves.
			if(compPath != null)
				compEffect = new PathDashPathEffect(compPath, 1f, 0,
						PathDashPathEffect.Style.MORPH);
		}
		// ComposePathEffect applies the inner dash effect first and then stamps the compound bands
		// onto each dash.
		if(compEffect != null && dashEffect != null)
			return new ComposePathEffect(compEffect, dashEffect);
		else if(dashEffect != null)
			return dashEffect;
		return compEffect;
	}
}
