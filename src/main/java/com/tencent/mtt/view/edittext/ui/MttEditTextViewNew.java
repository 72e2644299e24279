/*
 * Extends EditText with a focus hook and keyboard helpers. Every focus change is first handled by
 * EditText and then passed to an optional IMEExtension. doActive and hideInputMethod show or hide
 * the soft keyboard through the InputMethodManager.
 */
package com.tencent.mtt.view.edittext.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * A text field that takes the focus and brings up the keyboard on request, and puts it away.
 */
public class MttEditTextViewNew extends EditText {

	/**
	 * Follows the field's focus, to show the quick-input bar over the keyboard while it has it.
	 */
	public interface IMEExtension {
		void onFocusChanged(MttEditTextViewNew view, boolean focused);
	}

	private IMEExtension imeExtension;

	public MttEditTextViewNew(Context context) {
		super(context);
	}

	public void setIMEExtension(IMEExtension extension) {
		imeExtension = extension;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		// The super call runs first, so the field's own focus state is settled before the
		// extension is told.
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (imeExtension != null) {
			imeExtension.onFocusChanged(this, focused);
		}
	}

	/**
	 * Focuses the field and shows the keyboard for it.
	 */
	public void doActive() {
		// Focusability is forced on first, because requestFocus does nothing for a view that
		// cannot take focus.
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
			// Uses the field's window token, so this only has effect while the field is attached
			// to a window.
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
