/*
 * A text watcher attached to a name field; only afterTextChanged acts, and the activity argument
 * is not kept.
 */
package com.tencent.FileManager;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps path separators out of a typed folder name.
 */
class NameTextWatcher implements TextWatcher {
	NameTextWatcher(SDCardUI activity) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int index;
		// Deleting from s fires the watcher again, and this loop still removes every '/' in one
		// pass; for example a/b/c becomes abc.
		while ((index = s.toString().indexOf('/')) >= 0) {
			s.delete(index, index + 1);
		}
	}
}
