/*
 * Converts metafile COLORREF values, which keep red in their low byte, into opaque Android
 * colours.
 */
package com.quaviza.render2.util;

import android.graphics.Color;

public class ColorUtils {
	/**
	 * A metafile COLORREF is 0x00BBGGRR; the result is the same colour, opaque.
	 */
	public static int fromColorRef(int colorRef) {
		return Color.rgb(colorRef & 0xFF, (colorRef >> 8) & 0xFF, (colorRef >> 16) & 0xFF);
	}
}
