/*
 * MarginLayoutParams with only a width-and-height constructor; the margins start at zero.
 */
package com.quaviza.widget;

import android.view.ViewGroup;

public class FrameParams extends ViewGroup.MarginLayoutParams {
	public FrameParams(int width, int height) {
		super(width, height);
	}
}
