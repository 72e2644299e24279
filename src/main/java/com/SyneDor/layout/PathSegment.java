/*
 * Stores one path command as a type code. Move, line, quadratic and cubic segments use up to three
 * points; arcs use an oval, a start angle and a sweep. appendTo replays the command onto an
 * Android Path, keeping a full-circle sweep just under 360 degrees.
 */
package com.SyneDor.layout;

import android.graphics.Path;
import android.graphics.RectF;

// Represents the definition of a segment in a shape path
public class PathSegment 
{
	public PathSegment()
	{
		this.type = SEG_CLOSE;
		this.x1 = 0.0f;
		this.y1 = 0.0f;
		this.x2 = 0.0f;
		this.y2 = 0.0f;
		this.x3 = 0.0f;
		this.y3 = 0.0f;
		this.arcBounds = null;
		this.startAngle = 0.0f;
		this.sweepAngle = 0.0f;
	}

	public static int SEG_CLOSE = 0;
	public static int SEG_MOVE = 1;
	public static int SEG_LINE = 2;
	public static int SEG_ARC = 3;
	public static int SEG_QUAD = 4;
	public static int SEG_CUBIC = 5;
	
	public int type = SEG_CLOSE;
	public float x1 = 0.0f;
	public float y1 = 0.0f;
	public float x2 = 0.0f;
	public float y2 = 0.0f;
	public float x3 = 0.0f;
	public float y3 = 0.0f;
	public RectF arcBounds = null;
	public float startAngle = 0.0f;
	public float sweepAngle = 0.0f;
	
	/**
	 * Only arcs change, with a sweep of exactly 360 becoming 359.99; every other type is left as
	 * is.
	 */
	private void clampSweep()
	{
		if (this.type == SEG_MOVE || this.type == SEG_LINE)
		{
			// Ignore them
		}
		else if (this.type == SEG_ARC)
		{
			if (this.sweepAngle == 360) this.sweepAngle = 359.99f;
		}
		else if (this.type == SEG_QUAD || this.type == SEG_CUBIC)
		{
			// Ignore them
		}
		else if (this.type == SEG_CLOSE)
		{
			// Ignore them
		}
	}
	
	public void appendTo(Path p)
	{
		// The stored sweepAngle itself is changed, not just the value drawn, so the check below
		// finds it already clamped.
		this.clampSweep();
		if (this.type == SEG_MOVE)
		{
			p.moveTo(this.x1, this.y1);
		}
		else if (this.type == SEG_LINE)
		{
			// Move and line use only x1 and y1. A quadratic uses x2 and y2 as its end point, and a
			// cubic uses x3 and y3.
			p.lineTo(this.x1, this.y1);
		}
		else if (this.type == SEG_ARC)
		{
			if (this.sweepAngle == 360) this.sweepAngle = 359.99f;
			// arcTo without forceMoveTo joins the current point to the start of the arc with a
			// line.
			p.arcTo(this.arcBounds, this.startAngle, this.sweepAngle);
		}
		else if (this.type == SEG_QUAD)
		{
			p.quadTo(this.x1, this.y1, this.x2, this.y2);
		}
		else if (this.type == SEG_CUBIC)
		{
			p.cubicTo(this.x1, this.y1, this.x2, this.y2, this.x3, this.y3);
		}
		else if (this.type == SEG_CLOSE)
		{
			p.close();
		}
	}
}
