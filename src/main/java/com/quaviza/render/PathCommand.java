package com.quaviza.render;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * A single path segment command in vector path construction. Tagged union
 * pattern: one type per instance.
 */
public class PathCommand {

	public static int TYPE_CLOSE = 0;
	public static int TYPE_MOVE = 1;
	public static int TYPE_LINE = 2;
	public static int TYPE_ARC = 3;
	public static int TYPE_QUAD = 4;
	public static int TYPE_CUBIC = 5;

	public int type = TYPE_CLOSE;
	public float x1 = 0, y1 = 0;
	public float x2 = 0, y2 = 0;
	public float x3 = 0, y3 = 0;
	public RectF arcBounds = null;
	public float startAngle = 0;
	public float sweepAngle = 0;

	/**
	 * Clamps a full 360-degree arc sweep to just under 360 degrees.
	 */
	private void clampArcSweep() {
		// Only ARC is changed, and only an exactly 360 sweep; -360 or 720 pass unchanged. The
		// field itself is rewritten.
		if(this.type == TYPE_MOVE || this.type == TYPE_LINE) {
		} else if(this.type == TYPE_ARC) {
			if(this.sweepAngle == 360)
				this.sweepAngle = 359.99f;
		} else if(this.type == TYPE_QUAD) {
		} else if(this.type == TYPE_CUBIC) {
		} else if(this.type == TYPE_CLOSE) {
		}
	}

	/**
	 * Appends this command to an Android Path.
	 */
	public void appendTo(Path path) {
		clampArcSweep();
		// Any other type value appends nothing.
		if(this.type == TYPE_MOVE)
			path.moveTo(this.x1, this.y1);
		else if(this.type == TYPE_LINE)
			path.lineTo(this.x1, this.y1);
		else if(this.type == TYPE_ARC) {
			if(this.sweepAngle == 360)
				this.sweepAngle = 359.99f;
			// arcTo treats the sweep modulo 360, so exactly 360 would draw nothing; 359.99 keeps a
			// near-full circle. arcBounds must be set for ARC.
			path.arcTo(this.arcBounds, this.startAngle, this.sweepAngle);
		} else if(this.type == TYPE_QUAD)
			path.quadTo(this.x1, this.y1, this.x2, this.y2);
		else if(this.type == TYPE_CUBIC)
			path.cubicTo(this.x1, this.y1, this.x2, this.y2, this.x3, this.y3);
		else if(this.type == TYPE_CLOSE)
			path.close();
	}

}
