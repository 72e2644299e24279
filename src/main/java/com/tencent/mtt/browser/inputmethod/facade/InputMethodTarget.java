/*
 * Wraps the view the soft keyboard is typing into. The reference is fixed once it is made.
 */
package com.tencent.mtt.browser.inputmethod.facade;

import android.view.View;

/**
 * The view that the soft keyboard types into.
 */
public class InputMethodTarget {
	public final View view;

	public InputMethodTarget(View view) {
		this.view = view;
	}
}
