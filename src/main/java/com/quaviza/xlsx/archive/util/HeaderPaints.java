/*
 * Paints created lazily and shared by every header drawing call, so the same Paint and RectF
 * objects are reused across frames instead of being allocated on each draw.
 */
package com.quaviza.xlsx.archive.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Shared paints and rectangle for the row and column headers.
 */
public class HeaderPaints {
	private static final RectF rect = new RectF();
	private static Paint fill = null;
	private static Paint stroke = null;
	private static Paint header = null;
	private static Paint selectedHeader = null;

	/**
	 * Every call returns the same emptied instance, so a caller must finish with it before the
	 * next call.
	 */
	public static RectF obtainRect() {
		rect.setEmpty();
		return rect;
	}

	public static Paint fillPaint() {
		if (fill == null) {
			fill = new Paint();
			fill.setStyle(Paint.Style.FILL);
			fill.setColor(Color.rgb(242, 242, 242));
		}
		return fill;
	}

	public static Paint strokePaint() {
		if (stroke == null) {
			stroke = new Paint();
			stroke.setAntiAlias(true);
			stroke.setStyle(Paint.Style.STROKE);
			// A width of 0 draws a one-pixel hairline whatever the canvas scale.
			stroke.setStrokeWidth(0.f);
			stroke.setColor(Color.rgb(204, 204, 204));
		}
		return stroke;
	}

	/**
	 * The header text paint; the selected row or column is drawn in the selection colour.
	 */
	public static Paint headerPaint(boolean selected) {
		if (header == null) {
			header = new Paint();
			header.setAntiAlias(true);
			header.setTextSize(10.f);
			header.setColor(Color.rgb(102, 102, 102));
			// Copies the normal paint so both share the text size and anti-aliasing; both are
			// built together, so selectedHeader is set whenever header is.
			selectedHeader = new Paint(header);
			selectedHeader.setFakeBoldText(true);
			selectedHeader.setColor(Color.rgb(29, 153, 91));
		}
		return selected ? selectedHeader : header;
	}
}
