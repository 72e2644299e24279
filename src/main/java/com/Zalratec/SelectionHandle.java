/*
 * Holds one text-selection handle: where it is drawn, the touch point it follows, and the bounds
 * of its last draw. draw rebuilds bounds from position, and hitTest reads those bounds. A
 * setPosition call therefore affects hit testing only after the next draw.
 */
package com.Zalratec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public class SelectionHandle {

	public static int TOUCH_SLOP = -50;

	private Bitmap handleBitmap = null;

	public RectF bounds;
	public PointF position = null;
	private int topOffset = 0;
	private int bottomOffset = 50;
	public PointF touchPoint = null;

	public Paint paint = new Paint();

	public SelectionHandle()
	{
		paint.setColor(Color.GRAY);
		bounds = new RectF();
		position = new PointF();
		touchPoint = new PointF();
	}

	public void setBitmap(Bitmap bitmap)
	{
		handleBitmap = bitmap;
	}

	public void setPosition(float x, float y)
	{
		position.set(x, y);
	}

	public void setTouchPoint(float x, float y)
	{
		touchPoint.set(x, y);
	}

	public float getTouchX()
	{
		return touchPoint.x;
	}

	public float getTouchY()
	{
		return touchPoint.y;
	}

	/**
	 * Compares in reading order. A touch point with a smaller y comes first. On the same y, a
	 * smaller or equal x comes first, so identical points count as before.
	 */
	public boolean isTouchBefore(float touchX, float touchY)
	{
		if (touchPoint.y < touchY)
			return true;

		if (touchPoint.y == touchY)
			if (touchPoint.x <= touchX)
				return true;

		return false;
	}

	// the handle is centered horizontally on position, with its top at position.y
	public void draw(Canvas canvas)
	{
		// Without a bitmap, a gray rectangle 40 wide and 80 tall is drawn, centred on position.x
		// with its top at position.y.
		if (handleBitmap == null)
		{
			bounds.set(position.x - 20, position.y,
					position.x + 20, position.y + 80);
			canvas.drawRect(bounds, paint);
		}
		else
		{
		    int width = handleBitmap.getWidth();
			// width / 2 is integer division done before conversion to float.
			bounds.set(position.x - width / 2, position.y,
					position.x + width / 2, position.y + handleBitmap.getHeight());
			canvas.drawBitmap(handleBitmap, position.x - width / 2, position.y, paint);
		}
	}

	/**
	 * Before the first draw the bounds are empty, so no touch hits.
	 */
	public boolean hitTest(int touchX, int touchY)
	{
		return bounds.contains(touchX, touchY);
	}
}
