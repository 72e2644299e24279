package com.quaviza.drawing4;

import android.graphics.Color;

/**
 * Table with default elements.
 *
 */
public class DefaultElements
{
	/**
	 * Presets looked up by slot number with the high bit cleared: 0-4 solid brushes (white, light gray, gray,
	 * dark gray, black), 5 style-1 brush, 6 white pen, 7 black pen, 8 style-5 pen.
	 */
	private static final DrawElement[] presets = new DrawElement[20];

	static
	{
		int white = Color.WHITE;
		int ltgray = Color.rgb(0xC0, 0xC0, 0xC0);
		int gray = Color.GRAY;
		int dkgray = Color.rgb(0x40, 0x40, 0x40);
		int black = Color.rgb(0x00, 0x00, 0x00);

		presets[0] = new BmpBrush(0, white, 0);
		
		presets[1] = new BmpBrush(0, ltgray, 0);
		presets[2] = new BmpBrush(0, gray, 0);
		presets[3] = new BmpBrush(0, dkgray, 0);
		presets[4] = new BmpBrush(0, black, 0);
		presets[5] = new BmpBrush(1, black, 0);

		presets[6] = new BmpPen(0, 1f, white);
		presets[7] = new BmpPen(0, 1f, black);
		presets[8] = new BmpPen(5, 1f, black);

		// Slots 9, 15, 18 and 19 are never set, so they are null as well.
		presets[10] = null;
		presets[11] = null;
		presets[12] = null;
		presets[13] = null;

		presets[14] = null;

		presets[16] = null;
		presets[17] = null;
	}
	
	public static DrawElement getPreset(int slot)
	{
		// Flipping the high bit maps 0x80000007 to 7, the black pen. A slot without the high bit
		// turns negative or too large and returns null.
		int negSlot = 0x80000000 ^ slot;
		if (negSlot < 0 || negSlot >= presets.length) return null;
		return presets[negSlot];
	}
}
