/*
 * A text watcher on the search field; only afterTextChanged acts.
 */
package com.tencent.FileManager;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches for each new keyword on a worker thread; a keyword typed while a search runs is
 * searched when that one ends.
 */
class SearchTextWatcher implements TextWatcher {
	private final SearchActivity activity;

	SearchTextWatcher(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The trimmed text is stored even while busy. UiHandler compares it with the finished
		// search's keyword and searches again if they differ, so no second search thread starts
		// while one runs.
		activity.keyword = s.toString().trim();
		if (!activity.busy) {
			SearchActivity$UiHandler.startSearch(activity);
		}
	}
}
