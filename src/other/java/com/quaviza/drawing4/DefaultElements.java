/*
 * Builds a fixed table of stock brushes and pens once, when the class loads, and looks them up by
 * stock number.
 */
package com.quaviza.drawing4;

import android.graphics.Color;

public class DefaultElements {
	// stock objects, indexed by the stock object number without its high bit
	private static final DrawElement[] presets;
	static {
		// Slots that are never assigned stay null, so looking them up returns null.
		presets = new DrawElement[20];
		final int black = Color.rgb(0, 0, 0);
		final int white = -1;
		final int c192 = Color.rgb(192, 192, 192);
		final int gray = -7829368;
		final int c64 = Color.rgb(64, 64, 64);
		final int c0 = -16777216;
		presets[0] = new BmpBrush(0, white, 0);
		presets[1] = new BmpBrush(0, c192, 0);
		presets[2] = new BmpBrush(0, gray, 0);
		presets[3] = new BmpBrush(0, c64, 0);
		presets[4] = new BmpBrush(0, c0, 0);
		presets[5] = new BmpBrush(1, black, 0);
		presets[6] = new BmpPen(0, 1, white);
		presets[7] = new BmpPen(0, 1, c0);
		presets[8] = new BmpPen(5, 1, black);
		presets[10] = null;
		presets[11] = null;
		presets[12] = null;
		presets[13] = null;
		presets[14] = null;
		presets[16] = null;
		presets[17] = null;
	}
	
	public static DrawElement getPreset(int index2) {
		// The XOR flips only the high bit, so 0x80000007 becomes 7 and returns presets[7], while a
		// plain 7 turns negative and gives null.
		int inx = index2 ^ 0x80000000 ;
		return (inx >= 0 && inx < presets.length) ? presets[inx] : null;
	}
}
