/*
 * Pairs a font family name with the width ratio TextMetrics applies.
 */
package com.SyneDor.measure;

class FontRatio {
	String fontName = "";
	float ratio = 1f;

	public FontRatio(String fontName, float ratio) {
		this.fontName = fontName;
		this.ratio = ratio;
	}
}
