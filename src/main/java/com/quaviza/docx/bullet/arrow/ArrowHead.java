/*
 * Fills a triangle that points in the +x direction, with its tip on the given point. The caller's
 * paint is left set to FILL afterwards.
 */
package com.quaviza.docx.bullet.arrow;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

/**
 * A line end drawn as a filled triangle whose tip is the line's end point.
 */
public class ArrowHead {

	public void draw(Canvas canvas, Point tip, float size, Paint paint) {
		Path path = new Path();
		path.moveTo(tip.x, tip.y);
		// The base sits size back along x and spreads size/2 to each side: a tip at (100, 50) with
		// size 10 gives corners (90, 45) and (90, 55).
		path.lineTo(tip.x - size, tip.y - size / 2);
		path.lineTo(tip.x - size, tip.y + size / 2);
		path.close();
		paint.setStyle(Paint.Style.FILL);
		canvas.drawPath(path, paint);
	}
}
