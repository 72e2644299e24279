/*
 * One path command (move, line, arc, quadratic curve, cubic curve or close), replayed onto an
 * Android Path by applyTo. Move and line use x1/y1 as the target point. Curves take control and
 * end points from x1 to x3 in order. Arcs use arcBounds with startAngle and sweepAngle in degrees.
 */
package org.apache.poi.render;

import android.graphics.Path;
import android.graphics.RectF;

public class PathSegment {
	public static int typeClose = 0;
	public static int typeMove = 1;
	public static int typeLine = 2;
	public static int typeArc = 3;
	public static int typeQuad = 4;
	public static int typeCubic = 5;
	
	public int type = typeClose;
	public float x1 = 0;
	public float y1 = 0;
	public float x2 = 0;
	public float y2 = 0;
	public float x3 = 0;
	public float y3 = 0;
	public RectF arcBounds = null;
	public float startAngle = 0;
	public float sweepAngle = 0;
	
	public PathSegment() {}
	
	private void clampSweep() {
		if (type == typeMove || type == typeLine) {
			
		} else if (type == typeArc) {
			// Path.arcTo treats the sweep modulo 360, so an exact 360 would add no arc; 359.99
			// draws nearly the full oval. Only a sweep of exactly 360 is changed.
			if (sweepAngle == 360f)
				sweepAngle = 359.99f;
		} else if (type == typeQuad) {
			
		} else if (type == typeCubic) {
			
		} else if (type == typeClose) {
			
		}
	}
	
	public void applyTo(Path destPath) {
		clampSweep();
		
		if (type == typeMove) {
			destPath.moveTo(x1, y1);
		} else if (type == typeLine) {
			destPath.lineTo(x1, y1);
		} else if (type == typeArc) {
			if (sweepAngle == 360f)
				sweepAngle = 359.99f;
			// The three-argument arcTo draws a line from the current point to the start of the arc
			// when the two differ.
			destPath.arcTo(arcBounds, startAngle, sweepAngle);
		} else if (type == typeQuad) {
			// x1/y1 is the control point and x2/y2 the end point; for a cubic, x3/y3 is the end
			// point.
			destPath.quadTo(x1, y1, x2, y2);
		} else if (type == typeCubic) {
			destPath.cubicTo(x1, y1, x2, y2, x3, y3);
		} else if (type == typeClose) {
			destPath.close();
		}
	}
}
