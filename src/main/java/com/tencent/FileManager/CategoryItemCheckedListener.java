/*
 * Forwards one row's checkbox change to its page. The position is fixed when the listener is
 * created, so a recycled row needs a new listener.
 */
package com.tencent.FileManager;

import android.widget.CompoundButton;

/**
 * Reports a row's checkbox to the page as a selection change of that row.
 */
class CategoryItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final CategoryItemAdapter adapter;
	private final int position;

	CategoryItemCheckedListener(CategoryItemAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The check state and the position go to FileCategory.onCheckedChanged, where the
		// selection is kept.
		adapter.fileCategory.onCheckedChanged(isChecked, position);
	}
}
