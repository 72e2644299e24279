/*
 * Draws a line-end shape: the canvas origin moves to the end point and rotates by the angle, and
 * each shape is built along +x from there with its tip at the origin.
 */
package com.quaviza.ooxml.drawing.line;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

/**
 * A line end decoration (headEnd/tailEnd type: triangle, stealth, diamond, oval, arrow). It is
 * drawn at the end point, pointing away from the line, three stroke widths long.
 */
public class ArrowHead {

	public String typeName = null;

	public ArrowHead(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * angle is the direction, in radians, from the end point back along the line.
	 */
	public void draw(Canvas canvas, Point point, float angle, Paint paint) {
		if (paint == null || point == null || typeName == null || typeName.equalsIgnoreCase("none"))
			return;
		// Three stroke widths, with hairline strokes counted as 1: width 0 gives 3, width 2 gives
		// 6.
		float size = Math.max(paint.getStrokeWidth(), 1f) * 3f;
		canvas.save();
		canvas.translate(point.x, point.y);
		canvas.rotate((float) Math.toDegrees(angle));
		// A copy, so setting fill style never changes the caller's paint.
		Paint p = new Paint(paint);
		Path path = new Path();
		if (typeName.equalsIgnoreCase("oval")) {
			p.setStyle(Paint.Style.FILL);
			canvas.drawOval(new RectF(-size / 2, -size / 2, size / 2, size / 2), p);
		} else if (typeName.equalsIgnoreCase("diamond")) {
			p.setStyle(Paint.Style.FILL);
			path.moveTo(-size / 2, 0);
			path.lineTo(0, -size / 2);
			path.lineTo(size / 2, 0);
			path.lineTo(0, size / 2);
			path.close();
			canvas.drawPath(path, p);
		} else if (typeName.equalsIgnoreCase("arrow")) {
			// Only arrow keeps the copied paint's style, so it draws as an open V when that paint
			// strokes.
			path.moveTo(size, -size / 2);
			path.lineTo(0, 0);
			path.lineTo(size, size / 2);
			canvas.drawPath(path, p);
		} else {
			// Any other type, unknown names included, draws the filled triangle; stealth adds a
			// notch point at 0.7 of the length.
			p.setStyle(Paint.Style.FILL);
			path.moveTo(0, 0);
			path.lineTo(size, -size / 2);
			if (typeName.equalsIgnoreCase("stealth"))
				path.lineTo(size * 0.7f, 0);
			path.lineTo(size, size / 2);
			path.close();
			canvas.drawPath(path, p);
		}
		canvas.restore();
	}
}
