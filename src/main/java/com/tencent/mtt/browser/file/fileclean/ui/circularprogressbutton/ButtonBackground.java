/*
 * Wraps a GradientDrawable and remembers its stroke width and color, because the drawable can't
 * report them back. Each setter reapplies both values, so a color change keeps the current width
 * and a width change keeps the color. Both start at 0, so a color set first draws a zero-width
 * stroke.
 */
package com.tencent.mtt.browser.file.fileclean.ui.circularprogressbutton;

import android.graphics.drawable.GradientDrawable;

/**
 * The button's rounded shape with the stroke it draws, kept so that the stroke can be read back
 * while it is animated.
 */
class ButtonBackground {

	private final GradientDrawable drawable;
	private int strokeWidth;
	private int strokeColor;

	ButtonBackground(GradientDrawable drawable) {
		this.drawable = drawable;
	}

	GradientDrawable getDrawable() {
		return drawable;
	}

	int getStrokeWidth() {
		return strokeWidth;
	}

	void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
		drawable.setStroke(strokeWidth, strokeColor);
	}

	int getStrokeColor() {
		return strokeColor;
	}

	void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
		drawable.setStroke(strokeWidth, strokeColor);
	}
}
