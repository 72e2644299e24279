package com.tencent.mtt.view.edittext.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * A text field that takes the focus and brings up the keyboard on request, and puts it away.
 */
public class MttEditTextViewNew extends EditText {

	public MttEditTextViewNew(Context context) {
		super(context);
	}

	/**
	 * Focuses the field and shows the keyboard for it.
	 */
	public void doActive() {
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public void hideInputMethod() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
		}
	}

	/**
	 * Repaints the field in the current skin; subclasses set their colours first.
	 */
	public void switchSkin() {
		invalidate();
	}
}
