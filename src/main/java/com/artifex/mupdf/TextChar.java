/*
 * Extends RectF, so the character's rectangle is the object itself, with c as the character.
 */
package com.artifex.mupdf;

import android.graphics.RectF;

/**
 * One character of page text with its bounds in page points; text() returns these by block, line
 * and span.
 */
public class TextChar extends RectF {
	public char c;

	public TextChar(float x0, float y0, float x1, float y1, char _c) {
		super(x0, y0, x1, y1);
		c = _c;
	}
}
