/*
 * MarginLayoutParams with a weight that LinearWidget reads; any weight above 0 makes a child
 * flexible.
 */
package com.quaviza.widget;

import android.view.ViewGroup;

public class LinearParams extends ViewGroup.MarginLayoutParams {
	/**
	 * Share of the space left after the children without weight are measured.
	 */
	public float weight = 0;

	public LinearParams(int width, int height) {
		super(width, height);
	}
}
