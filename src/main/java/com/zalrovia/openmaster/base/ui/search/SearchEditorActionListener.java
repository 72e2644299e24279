package com.zalrovia.openmaster.base.ui.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search key searches for the typed name and closes the keyboard.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {

	private final SearchPage page;

	public SearchEditorActionListener(SearchPage page) {
		this.page = page;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId != EditorInfo.IME_ACTION_SEARCH) {
			return false;
		}
		page.doSearch(v.getText().toString());
		page.hideKeyboard();
		return true;
	}
}
