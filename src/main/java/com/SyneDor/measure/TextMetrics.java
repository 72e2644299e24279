/*
 * Computes a width from a natural width, a per-font ratio and a multiplier, and can snap the
 * result up to a grid step. getFontRatio supplies the ratio, and ceilToStep does the snapping.
 */
package com.SyneDor.measure;

import android.text.TextUtils;

public class TextMetrics {
	private static FontRatio[] FONT_RATIOS = { new FontRatio("Times New Roman", 1.16f),
			new FontRatio("Arial Unicode MS", 1.75f), new FontRatio("Arial", 1.16f) };

	/**
	 * Starts at round(spacingRatio * snapUnit) and adds snapUnit until minWidth is reached, e.g.
	 * unit 10, ratio 1.5, minimum 32: 15, 25, 35.
	 */
	private static float ceilToStep(float minWidth, float snapUnit, float spacingRatio) {
		int width = Math.round(spacingRatio * snapUnit);
		while (width < minWidth)
			width = (int) (width + snapUnit);
		return width;
	}

	/**
	 * A multiplier of 0 returns fallbackWidth unchanged. A positive multiplier scales the
	 * font-adjusted width, or snaps it when autoSpace is set; for example, Arial 10 with
	 * multiplier 2 gives 23.2. A multiplier of -1 takes the larger of the adjusted width and
	 * fallbackWidth. Any other negative multiplier returns naturalWidth.
	 */
	public static float resolveWidth(float naturalWidth, String fontFamily, boolean autoSpace, float widthMultiplier, float fallbackWidth,
			float snapUnit) {
		if (widthMultiplier != 0) {
			if (widthMultiplier > 0) {
				float scaledWidth = getFontRatio(fontFamily) * naturalWidth;
				if (autoSpace)
					// snap up to the next grid step
					fallbackWidth = ceilToStep(scaledWidth, snapUnit, widthMultiplier);
				else
					fallbackWidth = scaledWidth * widthMultiplier;
			} else if (widthMultiplier == -1) {
				float scaledWidth = getFontRatio(fontFamily) * naturalWidth;
				fallbackWidth = Math.max(autoSpace && fallbackWidth > 0 ? ceilToStep(scaledWidth, snapUnit, 1) : scaledWidth, fallbackWidth);
			} else {
				fallbackWidth = naturalWidth;
			}
		}
		return fallbackWidth;
	}

	/**
	 * Matches exact names ignoring case; null, empty or unlisted names get 1.238.
	 */
	private static float getFontRatio(String fontFamily) {
		if (!TextUtils.isEmpty(fontFamily)) {
			for (FontRatio fontRatio : FONT_RATIOS) {
				if (fontFamily.equalsIgnoreCase(fontRatio.fontName)) {
					return fontRatio.ratio;
				}
			}
		}
		// ratio for fonts not in the table
		return 1.238f;
	}

}
