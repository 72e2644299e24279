/*
 * Ties one row's checkbox to the page selection through a fixed row position.
 */
package com.tencent.FileManager;

import android.widget.CompoundButton;

/**
 * Reports a row's checkbox to the page as a selection change of that row.
 */
class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final SDCardUI$FileAdapter adapter;
	private final int position;

	ItemCheckedListener(SDCardUI$FileAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only a real mismatch calls setItemSelected, so setting the box from code to match
		// selectedItems does not toggle the row again.
		if (isChecked != adapter.activity.selectedItems.contains(position)) {
			adapter.activity.setItemSelected(isChecked, position);
		}
	}
}
