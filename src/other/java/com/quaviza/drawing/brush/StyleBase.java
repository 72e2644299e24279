/*
 * Base for document-bound style objects, with a helper converting packed colors to ARGB.
 */
package com.quaviza.drawing.brush;

import android.graphics.Color;

public abstract class StyleBase {
	private Document2 document;

	public StyleBase(Document2 document) {
		this.document = document;
	}

	/**
	 * Red is the low byte, blue bits 16 to 23, top byte ignored: 0x0000ff gives opaque red
	 * 0xffff0000.
	 */
	public static int toArgb (int color) {
		int r = (color & 0x000000ff);
		int g = (color & 0x0000ff00) >> 8;
		int b = (color & 0x00ff0000) >> 16;
		return Color.argb(255, r, g, b);
	}

	
}
