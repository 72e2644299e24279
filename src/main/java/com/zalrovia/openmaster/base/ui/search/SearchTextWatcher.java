/*
 * Runs a new search through the page each time the text in the search field changes.
 */
package com.zalrovia.openmaster.base.ui.search;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches again on every change of the typed name.
 */
public class SearchTextWatcher implements TextWatcher {

	private final SearchPage page;

	public SearchTextWatcher(SearchPage page) {
		this.page = page;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only the final text is used, once per edit, so every keystroke or deletion starts a new
		// search on the page.
		page.doSearch(s.toString());
	}
}
