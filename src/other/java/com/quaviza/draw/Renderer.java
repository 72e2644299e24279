/*
 * Renders drawing commands onto an Android Canvas backed by a Bitmap, with pen, brush, font,
 * colours and coordinate mapping kept in a DrawingContext. initialize must run first, since state
 * and paint stay null until then. The canvas and bitmap are created lazily by prepareCanvas on the
 * first drawing call, sized from the viewport and any target width or height. While path mode is
 * on, shape calls add their outlines to the shared path instead of painting, and strokePath,
 * fillPath or fillAndStrokePath later paint it. saveState and restoreState pair a cloned
 * DrawingContext with Canvas save and restore.
 */
package com.quaviza.draw;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.quaviza.drawing.metafile.Pt3d;
import com.quaviza.wmf.device.Size;
import com.quaviza.drawing.brush.Document2;
import com.quaviza.drawing.brush.StyleBase;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedList;

/**
 * Draws onto a bitmap-backed canvas.
 */
public class Renderer {

	/** The state. */
	private DrawingContext state = null;

	/**
	 * A bitmap passed to setSource is replaced when prepareCanvas creates the canvas, because the
	 * canvas is only created there.
	 */
	private Bitmap bitmap = null;
	private Canvas canvas = null;

	/** The default paint. */
	private Paint paint = null;

	/**
	 * Holds DrawingContext clones pushed by saveState and removed last-in-first-out by
	 * restoreState.
	 */
	private LinkedList stateStack = new LinkedList();
	/**
	 * A target size of 0 means unset, and prepareCanvas then keeps the viewport size with scale 1.
	 */
	private float targetWidth = 0;
	private float targetHeight = 0;
	private float scale = 1f;
	/**
	 * Makes the sizing in prepareCanvas run once, so target sizes set after the first drawing call
	 * have no effect.
	 */
	private boolean prepared = false;

	public Renderer() {
	}

	public void setSource(Bitmap sourceImage, float imageWidth) {
		if (sourceImage != null)
			bitmap = sourceImage;

		// A width of 0 keeps any target width set earlier.
		if (imageWidth != 0)
			targetWidth = imageWidth;
	}

	public void initialize() {
		state = new DrawingContext(this);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
	}

	/**
	 * Values of zero or below are ignored, keeping the previous target.
	 */
	public void setTargetWidth(int desiredWidth) {
		if (desiredWidth > 0) {
			targetWidth = desiredWidth;
		}
	}

	public void setTargetHeight(int desiredHeight) {
		if (desiredHeight > 0) {
			targetHeight = desiredHeight;
		}
	}

	public void prepareCanvas() {
		if (!prepared) {
			prepared = true;
			int width = state.getViewportWidth();
			int height = state.getViewportHeight();

			// Worked example: a 400x300 viewport with targetWidth 800 gives scale 2. Adding
			// targetHeight 900 gives scale2 3, and the average of 2.5 makes the bitmap 1000x750.
			if (targetWidth > 0) {
				scale = targetWidth / width;
				if (targetHeight > 0) {
					float scale2 = targetHeight / height;
					scale = (scale + scale2) / 2;
				}
				width = (int) (width * scale);
				height = (int) (height * scale);
				state.setZoom(scale);
			}

			if (canvas == null) {
				// Math.abs lets a negative viewport extent still produce a positive bitmap size.
				bitmap = Bitmap.createBitmap(Math.abs(width),
						Math.abs(height), Bitmap.Config.ARGB_8888);

				canvas = new Canvas(bitmap);
				canvas.scale(scale, scale);
			}
		}
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * The format is matched case-insensitively, and an unrecognised format writes nothing but
	 * still flushes the stream. Failures while compressing are rethrown as IllegalStateException.
	 */
	public void writeImage(OutputStream outputStream, String format, int quality) throws IOException {
		try {
			if (format.equalsIgnoreCase(PNG)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
			} else if (format.equalsIgnoreCase(JPEG)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
			} else if (format.equalsIgnoreCase(WEBP)) {
				bitmap.compress(Bitmap.CompressFormat.WEBP, quality, outputStream);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		outputStream.flush();
	}

	/** The path. */
	Path path = null;

	/** The path mode. */
	private boolean inPathMode = false;

	/**
	 * Enables or disables path mode.
	 * 
	 * @param enable
	 *            true to enable path
	 */
	public void setPathEnabled(boolean enable) {
		// Enabling always starts a fresh Path and discards any path built so far.
		if (enable)
			path = new Path();
		else
			path = null;
		inPathMode = enable;
	}

	/**
	 * Closes the current path.
	 */
	public void closePath() {
		path.close();
	}

	/**
	 * Disables path mode.
	 */
	public void disablePathMode() {
		// Unlike setPathEnabled(false), this keeps the path, so a following stroke or fill can
		// still paint it.
		inPathMode = false;
	}

	/**
	 * Strokes the current path.
	 */
	public void strokePath() {
		prepareCanvas();
		if (state.applyPen(paint)) {
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path, paint);
		}
		// The path is dropped even when no pen applies, so a later stroke or fill has nothing to
		// paint.
		path = null;
	}

	public void fillAndStrokePath() {
		prepareCanvas();
		// The fill is painted before the stroke so the outline stays visible over the fill.
		if (state.applyBrush(paint)) {
			state.applyFillMode(path);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawPath(path, paint);
		}

		if (state.applyPen(paint)) {
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path, paint);
		}

		path = null;
	}

	/**
	 * Fills the current path.
	 */
	public void fillPath() {
		prepareCanvas();
		if (path != null) {
			if (state.applyBrush(paint)) {
				state.applyFillMode(path);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawPath(path, paint);
				// The path is cleared only after a successful fill; without a usable brush it is
				// kept for a later call.
				path = null;
			}
		}
	}

	/**
	 * Draws an arc.
	 * 
	 * @param x1
	 *            x1 coordinate (logical)
	 * @param y1
	 *            y1 coordinate (logical)
	 * @param x2
	 *            x2 coordinate (logical)
	 * @param y2
	 *            y2 coordinate (logical)
	 * @param x3
	 *            x3 coordinate (logical)
	 * @param y3
	 *            y3 coordinate (logical)
	 * @param x4
	 *            x4 coordinate (logical)
	 * @param y4
	 *            y4 coordinate (logical)
	 * @param moveTo
	 *            if true, moves current point to the end of the arc
	 */
	public void drawArc(int x1, int y1, int x2, int y2, int x3, int y3, int x4,
			int y4, boolean moveTo) {
		prepareCanvas();
		if (state.applyPen(paint)) {
			RectF r = state.mapRect(new Rect(x1, y1, x2, y2));
			Pt3d start = state.mapPoint(x3, y3);
			Pt3d end = state.mapPoint(x4, y4);

			// rx and ry are half the mapped box size. An empty box returns early without drawing
			// and without moving the current point.
			double rx = Math.abs(r.width()) / 2;
			double ry = Math.abs(r.height()) / 2;

			if (rx <= 0 || ry <= 0)
				return;

			// Taking the minimum edge finds the centre even when the mapped rectangle is flipped.
			double cx = Math.min(r.left, r.right) + rx;
			double cy = Math.min(r.top, r.bottom) + ry;

			// Angles are in degrees from the ellipse centre. A start point right of centre gives
			// 0, an end point below it (larger y) gives 90, so the sweep is 90. A negative sweep
			// runs the other way.
			double angle1 = 180 * Math.atan2(start.y - cy, start.x - cx) / Math.PI;
			double angle2 = 180 * Math.atan2(end.y - cy, end.x - cx) / Math.PI;
			double sweep = angle2 - angle1;

			paint.setStyle(Paint.Style.STROKE);
			canvas.drawArc(r, (float) angle1,
					(float) sweep, false, paint);
			if(moveTo){
				// The current point becomes the mapped end point, not the logical x4, y4.
				state.setCurrent(end.x, end.y);
			}
		}
	}

	private static final String JPEG = "jpeg";
	private static final String WEBP = "webp";
	private static final String PNG = "png";

	public TextFont createFont(int fontHeight, int fontWidth, int escapement,
			int orientation, int fontWeight, boolean italic, boolean underline,
			boolean strikeout, int charSet, int outputPrecision,
			int clipPrecision, int quality, int pitchAndFamily, byte[] fontData,
			AssetManager assetManager) {

		// The renderer is passed in as the owner of the new font.
		return new TextFont(this, fontHeight, fontWidth, escapement,
				orientation, fontWeight, italic, underline, strikeout,
				charSet, outputPrecision, clipPrecision, quality,
				pitchAndFamily, fontData, assetManager);
	}

	public void drawOval(Rect bounds) {
		prepareCanvas();
		// The bounds are mapped through the state here, unlike drawRect, which draws its rectangle
		// as given.
		RectF r = state.mapRect(bounds);
		if (state.applyBrush(paint)) {
			paint.setStyle(Paint.Style.FILL);
			canvas.drawOval(r, paint);
		}
		if (state.applyPen(paint)) {
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawOval(r, paint);
		}
	}

	public void lineTo(float x, float y) {
		// The choice depends on whether a path exists, not on inPathMode. Without a path, a single
		// segment is drawn from the current point. In both cases the current point moves to x, y.
		if (path != null) {
			path.lineTo(x, y);
		} else {
			drawPolyline(new Pt3d[] { new Pt3d(state.getCurrentX(), state.getCurrentY()),
					new Pt3d(x, y) });
		}
		state.setCurrent(x, y);
	}

	public void moveTo(float x, float y, Pt3d pos) {
		// The point is added to the path only when path mode is on and a path exists; the current
		// point is updated either way.
		if (inPathMode && path != null)
			path.moveTo(x, y);
		state.setCurrent(x, y);
	}

	public void clipPath(int b) {
		if (path != null) {
			// The clip stays in force until a matching canvas restore.
			canvas.clipPath(path);
		}
	}

	public void drawBitmap(Bitmap image, Rect sourceRect, RectF destRect) {
		if (image != null) {
			prepareCanvas();
			canvas.drawBitmap(image, sourceRect, destRect, paint);
		}
	}

	/**
	 * In path mode the polygon joins the path and nothing is drawn.
	 */
	public void drawPolygon(Pt3d[] vertices) {
		// An empty array draws nothing. Otherwise the vertices form one closed contour that is
		// filled, then stroked.
		if (vertices.length > 0) {
			Path newPath = new Path();
			newPath.moveTo(vertices[0].x, vertices[0].y);
			for (int i = 1; i < vertices.length; i++) {
				newPath.lineTo(vertices[i].x, vertices[i].y);
			}
			newPath.close();
			if (inPathMode) {
				if (path != null) {
					path.addPath(newPath);
				}
			} else {
				prepareCanvas();
				if (state.applyBrush(paint)) {
					state.applyFillMode(newPath);
					paint.setStyle(Paint.Style.FILL);
					canvas.drawPath(newPath, paint);
				}
				if (state.applyPen(paint)) {
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawPath(newPath, paint);
				}
			}
		}
	}

	public void addLines(Pt3d[] vertices) {
		if (vertices.length > 0) {
			prepareCanvas();
			if (path != null) {
				// Lines continue from the path's last point with no moveTo, and nothing happens
				// when no path exists.
				for (int i = 0; i < vertices.length; i++) {
					path.lineTo(vertices[i].x, vertices[i].y);
				}
			}
		}
	}

	public void drawPolyline(Pt3d[] vertices) {
		if (vertices.length > 0) {
			prepareCanvas();
			if (inPathMode) {
				if (path != null) {
					for (int i = 0; i < vertices.length; i++) {
						path.lineTo(vertices[i].x, vertices[i].y);
					}
				}
			} else {
				if (state.applyPen(paint)) {
					paint.setStyle(Paint.Style.STROKE);
					// Consecutive vertex pairs become separate segments, so a single vertex draws
					// nothing.
					for (int i = 0; i < vertices.length - 1; i++) {
						canvas.drawLine(vertices[i].x, vertices[i].y,
								vertices[i + 1].x, vertices[i + 1].y, paint);
					}
				}
			}
		}
	}

	public void drawPolyPath(int[] polyCounts, Pt3d[] vertices, boolean polyLine) {
		prepareCanvas();
		Path poly = new Path();

		// polyCounts gives the vertex count of each open subpath. For example, counts {3,2} over
		// five vertices give a three-point line and a two-point line. A count of 0 or 1 still
		// consumes one vertex for its moveTo, and the loops stop early when the vertices run out.
		for (int i = 0, j = 0; i < polyCounts.length && j < vertices.length; i++) {
			poly.moveTo(vertices[j].x, vertices[j].y);
			j++;
			for (int k = 1; k < polyCounts[i] && j < vertices.length; k++) {
				poly.lineTo(vertices[j].x, vertices[j].y);
				j++;
			}
		}
		if (inPathMode) {
			if (path != null) {
				path.addPath(poly);
			}
		} else {
			if (state.applyPen(paint)) {
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawPath(poly, paint);
			}
		}
	}

	public void addCurves(Pt3d[] vertices) {
		prepareCanvas();
		// Each group of three vertices is control point, control point, end point, starting from
		// the path's last point. Leftover vertices are ignored, and a path must exist.
		for (int i = 0; i + 2 < vertices.length; i += 3) {
			Pt3d p0 = vertices[i];
			Pt3d p1 = vertices[i + 1];
			Pt3d p2 = vertices[i + 2];
			path.cubicTo(p0.x, p0.y, p1.x, p1.y, p2.x, p2.y);
		}
	}

	public void drawCurves(Pt3d[] points) {
		prepareCanvas();
		Path p = new Path();
		if (points.length > 0) {
			p.moveTo(points[0].x, points[0].y);
		}
		// The first point is the start, and the groups of three begin at index 1. For example,
		// seven points give two curves.
		for (int i = 1; i + 2 < points.length; i += 3) {
			Pt3d p0 = points[i];
			Pt3d p1 = points[i + 1];
			Pt3d p2 = points[i + 2];
			p.cubicTo(p0.x, p0.y, p1.x, p1.y, p2.x, p2.y);
		}
		if (inPathMode) {
			if (path != null) {
				path.addPath(p);
			}
		} else {
			if (state.applyBrush(paint)) {
				state.applyFillMode(p);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawPath(p, paint);
			}
			if (state.applyPen(paint)) {
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawPath(p, paint);
			}
		}
	}

	public void fillPolyPath(int[] polyCounts, Pt3d[] vertices) {
		prepareCanvas();
		Path poly = new Path();
		for (int i = 0, j = 0; i < polyCounts.length && j < vertices.length; i++) {
			poly.moveTo(vertices[j].x, vertices[j].y);
			j++;
			for (int k = 1; k < polyCounts[i] && j < vertices.length; k++) {
				poly.lineTo(vertices[j].x, vertices[j].y);
				j++;
			}
		}
		// Path.close closes only the last subpath started, so earlier subpaths are filled as they
		// are implicitly closed.
		poly.close();
		if (inPathMode) {
			if (path != null) {
				path.addPath(poly);
			}
		} else {
			if (state.applyBrush(paint)) {
				state.applyFillMode(poly);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawPath(poly, paint);
			}
			if (state.applyPen(paint)) {
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawPath(poly, paint);
			}
		}
	}

	public void drawRect(RectF rect) {
		prepareCanvas();
		if (state.applyBrush(paint)) {
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(rect, paint);
		}
		if (state.applyPen(paint)) {
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(rect, paint);
		}
	}

	public void drawRoundRect(RectF rect, float radiusX, float radiusY) {
		prepareCanvas();
		state.applyPen(paint);
		paint.setStyle(Paint.Style.STROKE);
		if (state.applyBrush(paint)) {
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRoundRect(rect, radiusX, radiusY, paint);
		}

		if (state.applyPen(paint)) {
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRoundRect(rect, radiusX, radiusY, paint);
		}
	}

	/**
	 * Saves state to the state-stack.
	 */
	public void saveState() {
		prepareCanvas();
		// Each push here is paired with a canvas save, so restoreState can undo both together.
		stateStack.add(state.clone());
		if (canvas != null)
			canvas.save();
	}

	/**
	 * Restores state from the state stack if it is not empty.
	 */
	public void restoreState() {
		prepareCanvas();
		// On an empty stack, neither the state nor the canvas is restored.
		if (stateStack.size() > 0) {
			state = (DrawingContext) stateStack.removeLast();
			if (canvas != null)
				canvas.restore();
		}
	}

	/**
	 * Applies tool to the current state.
	 * 
	 * @param tool
	 *            tool object
	 */
	public void applyTool(Tool tool) {
		// A null or unrecognised tool changes nothing, and a StyleCombo contributes only its pen.
		if (tool instanceof Brush) {
			state.setBrush((Brush) tool);
		} else if (tool instanceof TextFont) {
			state.setTextFont((TextFont) tool);
		} else if (tool instanceof Pen) {
			state.setPen((Pen) tool);
		} else if (tool instanceof StyleCombo) {
			StyleCombo sc = (StyleCombo) tool;
			state.setPen(sc.getPen());
		}
	}

	/**
	 * Sets the background color to use for filling in text characters.
	 * 
	 * @param bgColor
	 *            background color
	 */
	public void setBackgroundColor(int bgColor) {
		state.setBackgroundColor(bgColor);
	}

	/**
	 * Sets the background mode. This determines whether the background color
	 * is used to fill in the gaps in a styled line or in a character cell. The
	 * background color is set with setBackgroundColor.
	 * 
	 * @param bgMode
	 *            background mode
	 */
	public void setBackgroundMode(int bgMode) {
		state.setBackgroundMode(bgMode);
	}

	/**
	 * Fill mode (used for filling polygonal areas).
	 * 
	 * @param fillMode
	 *            fill mode
	 */
	public void setFillMode(int fillMode) {
		state.setFillMode(fillMode);
	}

	/**
	 * Kept on the renderer rather than in the state, so saveState and restoreState do not affect
	 * it.
	 */
	private int textAlign = 0;

	public void setTextAlign(int align) {
		textAlign = align;
	}

	/**
	 * Text color
	 * 
	 * @param color
	 *            text color
	 */
	public void setTextColor(int color) {
		state.setTextColor(color);
	}

	/**
	 * Resets the device-context.
	 * 
	 * @param pixelWidth
	 *            data parameter
	 * @param pixelHeight
	 *            data parameter
	 * @param info
	 *            data parameter
	 */
	public void resetStroke(int pixelWidth, int pixelHeight, Size info) {
		// The device size reaches prepareCanvas, but only if the canvas has not been prepared yet;
		// otherwise the bitmap keeps its size.
		state.setDeviceSize(pixelWidth, pixelHeight, null);
		prepareCanvas();
		paint.setStrokeWidth(1.0f);
	}

	/**
	 * Sets screen offset logical to pixel (integer)
	 * 
	 * @param xPos
	 *            data parameter
	 * @param yPos
	 *            data parameter
	 * @param info
	 *            data parameter
	 */
	public void setPosition(int xPos, int yPos, Pt3d info) {
		state.setOffset(xPos, yPos);
	}

	/**
	 * Resets extents (integer)
	 * 
	 * @param width
	 *            data parameter
	 * @param height
	 *            data parameter
	 * @param info
	 *            data parameter
	 */
	public void setExtents(int width, int height, Size info) {
		state.setLogicalSize(width, height, info);
	}

	/**
	 * Sets current point
	 * 
	 * @param xPos
	 *            x
	 * @param yPos
	 *            y
	 * @param data
	 *            data parameter
	 */
	public void setCurrentPoint(int xPos, int yPos, Pt3d data) {
		state.setOrigin(xPos, yPos, data);
	}

	/**
	 * Alignment values that drawText tests. TA_UPDATECP is tested as a bit, while TA_TOP and
	 * TA_BOTTOM are matched as whole values.
	 */
	public static final int TA_TOP = 0;
	public static final int TA_BOTTOM = 8;

	public static final int TA_UPDATECP = 1;

	/**
	 * Draw Text.
	 * 
	 * @param x
	 *            x-position
	 * @param y
	 *            y-position
	 * @param w
	 *            reference rectangle-specifier
	 * @param h
	 *            reference rectangle-specifier
	 * @param text
	 *            text string
	 * @param option
	 *            rotation mode (1 or 2)
	 */
	public void drawText(float x, float y, float w, float h, String text,
			int option) {
		prepareCanvas();

		// The matching restore at the end removes any rotation applied below, so it does not
		// affect later drawing.
		canvas.save();

		TextFont font = state.getTextFont();

		if (font != null) {
			float fontHeight = font.getLineHeight();
			paint.setTextSize(fontHeight);
			if (font.getTypeface() != null)
				paint.setTypeface(font.getTypeface());
		}
		paint.setColor(state.getTextColor());
		paint.setStyle(Paint.Style.FILL);
		Paint.FontMetrics fm = new Paint.FontMetrics();
		paint.getFontMetrics(fm);

		if ((this.textAlign & TA_UPDATECP) > 0) {
			x += state.getCurrentX();
			y += state.getCurrentY();
		}
		// The whole value is switched on. textAlign 9 (bottom plus update) matches no case and
		// gets no baseline shift, while 1 alone is treated as top.
		switch (textAlign) {
		case TA_UPDATECP:
		case TA_TOP:
			// drawText places text by its baseline, so a top-aligned y is moved down by the
			// ascent.
			y += Math.abs(fm.ascent);
			break;
		case TA_BOTTOM:
			y -= fm.descent;
			break;
		}

		if (option == 1 && font != null) {
			int angle = font.getSpacing();
			int angle2 = font.getOrientation();
			if (angle != 0) {
				// Angles are tenths of a degree. When escapement equals orientation, the text is
				// shifted by its ascent along the angle instead of being rotated. For example, 900
				// gives -90 degrees, so dx is about 0 and dy is about -ascent.
				if (angle == angle2) {
					float hy = Math.abs(fm.ascent); // determine height
					double angleRad = Math.toRadians(-angle / 10f);
					double dx = hy * Math.cos(angleRad);
					double dy = hy * Math.sin(angleRad);
					x += dx;
					y += dy;
				} else {
					canvas.rotate(-angle / 10f, x, y);
				}
			}
		} else if (option == 2 && font != null) {
			int angle = font.getSpacing();
			font.getOrientation();
			if (angle != 0) {
				canvas.rotate(-angle / 10f, x, y);
			} else {
				// derive the rotation from the mapped direction of the y axis
				Pt3d normal = getState().mapPoint(0f, 0f);
				Pt3d end = getState().mapPoint(0f, 100f);

				double dx = (end.x - normal.x);
				double dy = (end.y - normal.y);
				double t = 0;
				if (dx != 0) {
					// The factor converts radians to degrees. If the mapped y axis runs along +x
					// (dx 100, dy 0), acos gives 0, t becomes 90, then 900, and the canvas rotates
					// by -90 degrees minus orientation/100.
					t = Math.acos(dx / Math.sqrt(dx * dx + dy * dy)) * 57.29577951308;
					if (dy > 0)
						t = 360 - t;
					t += 90;
					t *= 10;
					t += (font.getOrientation() / 10f);
					canvas.rotate((float) (-t / 10), x, y);
				}
			}
		}

		canvas.drawText(text, x, y, paint);

		if ((textAlign & TA_UPDATECP) > 0) {
			// The current point advances by the measured width of the drawn text.
			float width = paint.measureText(text);
			state.setCurrent(state.getCurrentX() + width, state.getCurrentY());
		}

		canvas.restore();
	}

	/**
	 * Gets the state object.
	 * 
	 * @return state object
	 */
	public DrawingContext getState() {
		return state;
	}

	public void fillRect(RectF fillRect, int brush) {
		prepareCanvas();
		Brush tl = state.getBrush();
		// A separate Paint is used so the shared paint is not changed. The state's brush colour
		// wins over the brush argument, and alpha is forced fully opaque.
		Paint p = new Paint();
		p.setColor(tl != null ? tl.getColor() : StyleBase.toArgb(brush));
		p.setAlpha(255);
		p.setStyle(Paint.Style.FILL_AND_STROKE);
		p.setAntiAlias(true);
		canvas.drawRect(fillRect, p);

	}

	public String formatText(byte[] buffer) {
		// With no state or font, charset 0 is passed to the decoder.
		int sourceCharset = 0;
		if (state != null && state.getTextFont() != null) {
			sourceCharset = state.getTextFont().getCharset();
		}
		return Document2
				.decode(buffer, sourceCharset);
	}
}
