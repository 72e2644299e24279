/*
 * A toggle for selecting all of the category's rows.
 */
package com.tencent.FileManager;

import android.view.View;

/**
 * Selects every row, or clears the selection when every row is already selected.
 */
class SelectClickListener implements View.OnClickListener {
	private final FileCategory category;

	SelectClickListener(FileCategory category) {
		this.category = category;
	}

	@Override
	public void onClick(View v) {
		int count = DataManager.getInstance().categories[category.categoryType].items.size();
		// Compares sizes only: with 5 items, 5 selected positions clear the selection, and any
		// other count selects all.
		if (category.selectedPositions.size() == count) {
			category.clearSelection();
		} else {
			category.selectAll();
		}
	}
}
