/*
 * A single-line variant of the shared text field class; the constructor forces the text onto one
 * line.
 */
package com.tencent.mtt.view.edittext.ui;

import android.content.Context;

/**
 * The text field of a dialog that asks for one line of input.
 */
public class InputView extends MttEditTextViewNew {

	public InputView(Context context) {
		super(context);
		setSingleLine(true);
	}
}
