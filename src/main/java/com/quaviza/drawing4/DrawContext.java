package com.quaviza.drawing4;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.quaviza.render2.FloatPoint;
import com.quaviza.render2.Size;
import com.quaviza.render2.util.ColorUtils;
import com.quaviza.render2.util.TextCodec;

import java.util.LinkedList;

/**
 * Draws onto a bitmap-backed canvas that is created on the first drawing call. It keeps the
 * current CanvasState, a stack for save/restore, and an optional path that collects shapes instead
 * of drawing them.
 */
public class DrawContext
{
	private CanvasState state = null;
	private Bitmap bitmap = null;
	private Canvas canvas = null;
	private Paint paint = null;

	private LinkedList stateStack = new LinkedList();

	// fit mode parameters
	private float fitWidth = 0;
	private float fitHeight = 0;
	private float scale = 1;
	private boolean initialized = false;

	Path path = null;

	private boolean collecting = false;

	private int textFlags = 0;

	public void setBitmap(Bitmap bitmap, float scale)
	{
		// A null bitmap or a zero scale leaves the stored value unchanged.
		if (bitmap != null)
			this.bitmap = bitmap;
		if (scale != 0)
			this.fitWidth = scale;
	}

	/**
	 * Must run before any other call, because every method reads the state or the paint created
	 * here.
	 */
	public void init()
	{
		state = new CanvasState(this);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
	}

	public void setFitWidth(int width)
	{
		// Non-positive widths are ignored, so a zero fit width keeps fitting off.
		if (width > 0)
			fitWidth = width;
	}

	public void setFitHeight(int height)
	{
		if (height > 0)
			fitHeight = height;
	}

	public void ensureCanvas()
	{
		// Runs once only. The bitmap size comes from the viewport extent at this moment, so later
		// extent changes never resize it.
		if (!initialized)
		{
			initialized = true;
			int width = state.getViewportWidth();
			int height = state.getViewportHeight();

			// 計算縮放比例
			if (fitWidth > 0)
			{
				// For example, a fit width of 800 and a viewport width of 400 give a scale of 2.
				scale = fitWidth / width;
				if (fitHeight > 0)
				{
					// This averages the width and height ratios. Ratios of 2 and 1 give 1.5, and
					// both dimensions use that one factor.
					scale = (scale + (fitHeight / ((float) height))) / 2;
				}
				width = (int) (width * scale);
				height = (int) (height * scale);
				state.setZoom(scale);
			}

			if (canvas == null)
			{
				// Negative extents are taken by magnitude so the bitmap gets positive sizes.
				bitmap = Bitmap.createBitmap(Math.abs(width), Math.abs(height), Bitmap.Config.ARGB_8888);
				canvas = new Canvas(bitmap);
				// Drawing uses unscaled coordinates; the canvas applies the scale.
				canvas.scale(scale, scale);
			}
		}
	}

	public Bitmap getBitmap()
	{
		return bitmap;
	}

	public void setPathCollecting(boolean collectingParam)
	{
		// Starting collection always begins a fresh empty path and discards any earlier one.
		if (collectingParam)
		{
			path = new Path();
		}
		else
		{
			path = null;
		}
		this.collecting = collectingParam;
	}

	public void closePath()
	{
		path.close();
	}

	/**
	 * Only the flag is cleared; the collected path stays available to stroke or fill.
	 */
	public void stopCollecting()
	{
		this.collecting = false;
	}

	/**
	 * Strokes current path.
	 */
	public void strokePath()
	{
		ensureCanvas();
		if (state.applyPen(paint))
		{
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path, paint);
		}
		// The path is consumed, so a second stroke finds no path.
		path = null;
	}

	public void fillAndStrokePath()
	{
		ensureCanvas();
		// The fill is drawn before the stroke so the outline stays on top.
		if (state.applyBrush(paint))
		{
			state.applyFillMode(path);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawPath(path, paint);
		}
		if (state.applyPen(paint))
		{
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path, paint);
		}
		path = null;
	}

	/**
	 * Fills current path.
	 */
	public void fillPath()
	{
		ensureCanvas();
		// If there is no brush, the path is kept and not drawn.
		if (path != null && state.applyBrush(paint))
		{
			state.applyFillMode(path);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawPath(path, paint);
			path = null;
		}
	}

	/**
	 * Draws an elliptical arc between the directions of two given points.
	 * 
	 * @param x1
	 *            X coordinate of 1st corner of enclosing rectangle
	 * @param y1
	 *            Y coordinate of 1st corner of enclosing rectangle
	 * @param x2
	 *            X coordinate of 2nd corner of enclosing rectangle
	 * @param y2
	 *            Y coordinate of 2nd corner of enclosing rectangle
	 * @param x3
	 *            X coordinate of 1st arc end point
	 * @param y3
	 *            Y coordinate of 1st arc end point
	 * @param x4
	 *            X coordinate of 2nd arc end point
	 * @param y4
	 *            Y coordinate of 2nd arc end point
	 * @param isChord
	 *            If true, the current position is moved to the 2nd arc end point
	 */
	public void drawArc(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, boolean isChord)
	{
		ensureCanvas();

		if (state.applyPen(paint))
		{
			RectF rc = state.mapRect(new Rect(x1, y1, x2, y2));
			FloatPoint p3 = state.mapPoint(x3, y3);
			FloatPoint p4 = state.mapPoint(x4, y4);

			// Half the width and height are the radii. A rectangle with zero width or height draws
			// nothing.
			double dx = Math.abs(rc.width()) / 2;
			double dy = Math.abs(rc.height()) / 2;
			if (dx <= 0 || dy <= 0)
			{
				// Nothing to draw
				return;
			}

			// The centre is taken from the smaller edge so reversed rectangles work. For example,
			// left 30 and right 10 give radius 10 and centre 20.
			double cx = dx + Math.min(rc.left, rc.right);
			double cy = dy + Math.min(rc.top, rc.bottom);
			double alpha1 = 180 * Math.atan2(p3.y - cy, p3.x - cx) / Math.PI;

			double alpha2 = Math.atan2(p4.y - cy, p4.x - cx) * 180 / Math.PI;
			// The sweep is the end angle minus the start angle; 0° and 90° give 90. A negative
			// sweep draws the other way round.
			double alpha = alpha2 - alpha1;

			paint.setStyle(Paint.Style.STROKE);
			// useCenter is false, so only the curve is drawn and no wedge.
			canvas.drawArc(rc, (float) alpha1, (float) alpha, false, paint);

			if (isChord)
			{
				state.setTranslate(p4.x, p4.y);
			}
		}
	}

	public LogFont createFont(int height, int width, int escapement, int orientation, int weight,
			boolean italic, boolean underline, boolean strikeOut, int charSet, int outPrecision,
			int clipPrecision, int quality, int pitchAndFamily, byte[] faceName, AssetManager assets)
	{
		return new LogFont(this, height, width, escapement, orientation, weight, italic, underline, strikeOut,
				charSet, outPrecision, clipPrecision, quality, pitchAndFamily, faceName, assets);
	}

	public void drawEllipse(Rect location)
	{
		ensureCanvas();
		RectF rc = state.mapRect(location);

		// Fill comes first, then the outline.
		if (state.applyBrush(paint))
		{
			paint.setStyle(Paint.Style.FILL);
			canvas.drawOval(rc, paint);
		}
		if (state.applyPen(paint))
		{
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawOval(rc, paint);
		}
	}

	/**
	 * Draws line using already configured pen from current point to given point, or adds it to the
	 * current path.
	 * 
	 * @param x
	 *            Destination X coordinate
	 * @param y
	 *            Destination Y coordinate
	 */
	public void lineTo(float x, float y)
	{
		// While a path exists the segment is appended to it; otherwise it is drawn from the
		// current position. The position always moves.
		if (path != null)
		{
			path.lineTo(x, y);
		}
		else
		{
			FloatPoint[] points = new FloatPoint[] { new FloatPoint(state.getTranslateX(), state.getTranslateY()), new FloatPoint(x, y) };
			drawPolyline(points);
		}
		state.setTranslate(x, y);
	}

	/**
	 * Moves drawing position to given coordinates.
	 * 
	 * @param x
	 *            1st coordinate
	 * @param y
	 *            2nd coordinate
	 * @param previous
	 *            not used
	 */
	public void moveTo(float x, float y, FloatPoint previous)
	{
		// The path only gets a new contour while collecting; the current position always moves.
		if (collecting && path != null)
		{
			path.moveTo(x, y);
		}
		state.setTranslate(x, y);
	}

	public void clipPath(int mode)
	{
		if (path != null)
		{
			// Canvas.clipPath intersects with the existing clip, and the result lasts until the
			// next canvas restore.
			canvas.clipPath(path);
		}
	}

	/**
	 * Draws part of bitmap with given dimensions.
	 * 
	 * @param image
	 *            Bitmap
	 * @param src
	 *            Bitmap part
	 * @param rc
	 *            Destination rectangle
	 */
	public void drawBitmap(Bitmap image, Rect src, RectF rc)
	{
		// A null bitmap is skipped without creating the canvas.
		if (image != null)
		{
			ensureCanvas();
			canvas.drawBitmap(image, src, rc, paint);
		}
	}

	/**
	 * Draws polygon
	 * 
	 * @param points
	 *            Set of polygon vertex
	 */
	public void drawPolygon(FloatPoint[] points)
	{
		// Empty arrays are ignored. While collecting with no path, the polygon is dropped.
		if (points.length > 0)
		{
			Path shapePath = new Path();
			shapePath.moveTo(points[0].x, points[0].y);
			for (int i = 1; i < points.length; i++)
			{
				shapePath.lineTo(points[i].x, points[i].y);
			}
			shapePath.close();

			if (collecting)
			{
				if (this.path != null)
				{
					this.path.addPath(shapePath);
				}
			}
			else
			{
				ensureCanvas();
				if (state.applyBrush(paint))
				{
					state.applyFillMode(shapePath);
					paint.setStyle(Paint.Style.FILL);
					canvas.drawPath(shapePath, paint);
				}
				if (state.applyPen(paint))
				{
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawPath(shapePath, paint);
				}
			}
		}
	}

	public void addLines(FloatPoint[] points)
	{
		// Points are appended to the current contour with no moveTo; nothing happens without a
		// path.
		if (points.length > 0)
		{
			ensureCanvas();
			if (path != null)
			{
				for (int i = 0; i < points.length; i++)
				{
					path.lineTo(points[i].x, points[i].y);
				}
			}
		}
	}

	/**
	 * Draws polyline using current pen
	 * 
	 * @param points
	 *            Set of points
	 */
	public void drawPolyline(FloatPoint[] points)
	{
		if (points.length > 0)
		{
			ensureCanvas();
			if (collecting)
			{
				if (path != null)
				{
					for (int i = 0; i < points.length; i++)
					{
						path.lineTo(points[i].x, points[i].y);
					}
				}
			}
			else
			{
				if (state.applyPen(paint))
				{
					paint.setStyle(Paint.Style.STROKE);
					// n points give n-1 segments, so a single point draws nothing.
					for (int i = 0; i < points.length - 1; i++)
					{
						canvas.drawLine(points[i].x, points[i].y, points[i + 1].x, points[i + 1].y, paint);
					}
				}
			}
		}
	}

	public void drawSubPaths(int[] pointCounts, FloatPoint[] points, boolean fill)
	{
		ensureCanvas();
		Path shapePath = new Path();
		int k = 0;
		// pointCounts holds the point count of each sub-path, and the counts are taken from points in
		// order. For example, {3,2} uses points 0-2 and then 3-4.
		for (int i = 0; i < pointCounts.length; i++)
		{
			shapePath.moveTo(points[k].x, points[k].y);
			k++;
			for (int j = 1; j < pointCounts[i]; j++)
			{
				shapePath.lineTo(points[k].x, points[k].y);
				k++;
			}
		}
		if (collecting)
		{
			if (path != null)
			{
				path.addPath(shapePath);
			}
		}
		else
		{
			if (state.applyPen(paint))
			{
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawPath(shapePath, paint);
			}
		}
	}

	public void addCurves(FloatPoint[] cpts)
	{
		ensureCanvas();
		int i = 0;
		// Each curve uses three points; one or two leftover points are ignored. Nothing is added
		// without a path.
		while (i + 2 < cpts.length)
		{
			FloatPoint p1 = cpts[i];
			FloatPoint p2 = cpts[i + 1];
			FloatPoint p3 = cpts[i + 2];
			if (path != null)
			{
				path.cubicTo(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
			}

			i = i + 3;
		}
	}

	/**
	 * @param cpts
	 *            Start point followed by groups of three Bezier points
	 */
	public void drawCurves(FloatPoint[] cpts)
	{
		ensureCanvas();
		Path shapePath = new Path();
		if (cpts.length > 0)
		{
			shapePath.moveTo(cpts[0].x, cpts[0].y);
		}
		// Index 0 is the start point, so curves begin at 1. Seven points give two curves.
		int i = 1;
		while (i + 2 < cpts.length)
		{
			FloatPoint p1 = cpts[i];
			FloatPoint p2 = cpts[i + 1];
			FloatPoint p3 = cpts[i + 2];
			shapePath.cubicTo(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);

			i = i + 3;
		}

		if (collecting)
		{
			if (path != null)
			{
				path.addPath(shapePath);
			}
		}
		else
		{
			if (state.applyBrush(paint))
			{
				state.applyFillMode(shapePath);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawPath(shapePath, paint);
			}

			if (state.applyPen(paint))
			{
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawPath(shapePath, paint);
			}
		}

	}

	public void drawSubPolygons(int[] path1, FloatPoint[] ply1)
	{
		ensureCanvas();
		Path shapePath = new Path();
		int k = 0;
		// Same layout as in drawSubPaths, but the result is filled and then stroked.
		for (int i = 0; i < path1.length; i++)
		{
			shapePath.moveTo(ply1[k].x, ply1[k].y);
			k++;
			for (int j = 1; j < path1[i]; j++)
			{
				shapePath.lineTo(ply1[k].x, ply1[k].y);
				k++;
			}
		}
		shapePath.close();

		if (collecting)
		{
			if (path != null)
			{
				path.addPath(shapePath);
			}
		}
		else
		{
			if (state.applyBrush(paint))
			{
				state.applyFillMode(shapePath);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawPath(shapePath, paint);
			}

			if (state.applyPen(paint))
			{
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawPath(shapePath, paint);
			}

		}
	}

	/**
	 * Draws rectangle using current brush (interior), pen (stroke).
	 * 
	 * @param location
	 *            Size and position of rectangle
	 */
	public void drawRect(RectF location)
	{
		ensureCanvas();

		if (state.applyBrush(paint))
		{
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(location, paint);
		}

		if (state.applyPen(paint))
		{
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(location, paint);
		}
	}

	public void drawRoundRect(RectF location, float width, float height)
	{
		ensureCanvas();
		state.applyPen(paint);
		paint.setStyle(Paint.Style.STROKE);

		if (state.applyBrush(paint))
		{
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRoundRect(location, width, height, paint);
		}

		if (state.applyPen(paint))
		{
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRoundRect(location, width, height, paint);
		}
	}

	public void saveState()
	{
		ensureCanvas();
		// The state clone and the canvas save are pushed together so one restore undoes both.
		stateStack.add((CanvasState) state.clone());
		if (canvas != null)
			canvas.save();
	}

	public void restoreState()
	{
		ensureCanvas();
		// An unmatched restore does nothing, which keeps the state stack and the canvas save count
		// in step.
		if (stateStack.size() > 0)
		{
			state = (CanvasState) stateStack.removeLast();
			if (canvas != null)
				canvas.restore();
		}
	}

	/**
	 * Selects element to be used (brush, font, pen, border - bitmaps).
	 * 
	 * @param obj
	 *            Element
	 */
	public void applyElement(DrawElement obj)
	{
		// Brush and border exclude each other; selecting one clears the other. Unknown element
		// types are ignored.
		if (obj instanceof BmpBrush)
		{
			state.setBrush((BmpBrush) obj);
			state.setBorder(null);
		}
		else if (obj instanceof BitmapItem)
		{
			state.setBorder((BitmapItem) obj);
			state.setBrush(null);
		}
		else if (obj instanceof LogFont)
		{
			state.setFont((LogFont) obj);
		}
		else if (obj instanceof BmpPen)
		{
			state.setPen((BmpPen) obj);
		}
		else if (obj instanceof PenBrushPair)
		{
			// Only the pen of a pair is applied.
			state.setPen(((PenBrushPair) obj).getPen());
		}
	}

	public void setFontSize(int value)
	{
		state.setBackgroundColor(value);
	}

	public void setFontSpacing(int spacing)
	{
		state.setBkMode(spacing);
	}

	public void setFontWeight(int weight)
	{
		state.setFillMode(weight);
	}

	/**
	 * Sets text alignment, etc.
	 * 
	 * @param flags
	 *            Text flags
	 */
	public void setTextFlags(int flags)
	{
		this.textFlags = flags;
	}

	/**
	 * Sets text color.
	 * 
	 * @param color
	 *            New text color
	 */
	public void setTextColor(int color)
	{
		state.setTextColor(color);
	}

	public void setWindowExtent(int width, int height, Size previous)
	{
		state.setExtent(width, height, null);
		// The canvas is sized from the viewport on its first creation, so the viewport must be set
		// before this call.
		ensureCanvas();
		paint.setStrokeWidth(1.0F);
	}

	public void setWindowOrigin(int x, int y, FloatPoint previous)
	{
		state.setOrigin(x, y, null);
	}

	public void setViewportExtent(int width, int height, Size previous)
	{
		state.setBaseSize(width, height, previous);
	}

	public void setViewportOrigin(int x, int y, FloatPoint previous)
	{
		state.setOffset(x, y);
	}

	/**
	 * Draws text with current position, font and color.
	 * 
	 * @param x
	 *            X position
	 * @param y
	 *            Y position
	 * @param width
	 *            Bound width
	 * @param height
	 *            bound height
	 * @param text
	 *            Text to be drawn
	 * @param external
	 *            Rotation mode: 1 or 2 apply the font escapement, 2 also derives the rotation from the mapping
	 */
	public void drawText(float x, float y, float width, float height, String text, int external)
	{
		ensureCanvas();
		// Rotations below are undone by the restore at the end.
		canvas.save();

		LogFont font = state.getFont();
		if (font != null)
		{
			float logHeight = font.getLogHeight();
			paint.setTextSize(logHeight);
			if (font.getTypeface() != null)
			{
				paint.setTypeface(font.getTypeface());
			}
		}
		paint.setColor(state.getTextColor());
		paint.setStyle(Paint.Style.FILL);

		Paint.FontMetrics fm = new Paint.FontMetrics();
		paint.getFontMetrics(fm);
		// Bit 0x01 makes text relative to the current position and advances that position after
		// drawing.
		if ((textFlags & 0x01) > 0)
		{
			x += state.getTranslateX();
			y += state.getTranslateY();
		}
		// vertical alignment
		switch (textFlags)
		{
		case 0:
			y += Math.abs(fm.ascent);
			break;
		case 1:
			y += Math.abs(fm.ascent);
			break;
		case 8:
			y -= (fm.descent);
			break;
		case 24:
			break;
		}

		if (external == 1 && font != null)
		{
			int escapement = font.getEscapement();
			int orientation = font.getOrientation();

			if (escapement != 0)
			{
				if (escapement == orientation)
				{
					// translate xy
					float ttml = Math.abs(fm.ascent);
					// Escapement is in tenths of a degree and is negated for the canvas rotation
					// direction, so 900 becomes -90°. When escapement equals orientation, the
					// point is shifted by the ascent instead of rotated.
					double angleRad = Math.toRadians(-escapement / 10.0F);
					double ttmlx = ttml * Math.cos(angleRad);
					double ttmly = ttml * Math.sin(angleRad);
					x += ttmlx;
					y += ttmly;
				}
				else
				{
					canvas.rotate(-escapement / 10f, x, y);
				}
			}
		}
		else if (external == 2 && font != null)
		{
			int escapement = font.getEscapement();
			font.getOrientation();

			if (escapement != 0)
			{
				canvas.rotate(-escapement / 10f, x, y);
			}
			else
			{
				// The rotation is derived from where the mapping sends the vertical vector
				// (0,100). If it stays vertical (dx 0), nothing rotates.
				FloatPoint p1 = getState().mapPoint(0.0F, 0.0F);
				FloatPoint p2 = getState().mapPoint(0.0F, 100.0F);
				double dx = p2.x - p1.x;
				double dy = p2.y - p1.y;
				if (dx != 0)
				{
					double r = Math.sqrt(dx * dx + dy * dy);
					double angleRad = Math.acos(dx / r);
					// Converts radians to degrees.
					double angle = angleRad * 57.29577951308;
					if (dy > 0) angle = 360 - angle;
					angle += 90;

					// For example, (0,100) mapped to (100,0) gives angle 0+90 = 90, degree 900 and
					// a rotation of -90°.
					double degree = angle * 10d + font.getOrientation() / 10.0F;
					canvas.rotate((float) (-degree / 10), x, y);
				}
			}
		}

		canvas.drawText(text, x, y, paint);

		if ((textFlags & 0x01) > 0)
		{
			// Advances the current position by the measured text width.
			float x2 = paint.measureText(text);
			state.setTranslate(x2 + state.getTranslateX(), state.getTranslateY());
		}

		canvas.restore();

	}

	public CanvasState getState()
	{
		return state;
	}

	public void fillRectWithColor(RectF rc, int bmColor)
	{
		ensureCanvas();
		BmpBrush brush = state.getBrush();

		Paint p = new Paint();
		// The selected brush colour wins over bmColor, and alpha is forced opaque.
		p.setColor(brush != null ? brush.getColor() : ColorUtils.fromColorRef(bmColor));
		p.setAlpha(255);
		p.setStyle(Paint.Style.FILL_AND_STROKE);
		p.setAntiAlias(true);

		canvas.drawRect(rc, p);
	}

	public String decodeText(byte[] bs)
	{
		// The charset comes from the current font, or 0 when there is no state or font.
		return TextCodec.decode(bs, state != null && state.getFont() != null ? state.getFont().getCharSet() : 0);
	}
}
