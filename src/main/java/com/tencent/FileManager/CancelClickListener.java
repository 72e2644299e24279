/*
 * Clears the selection and leaves selection mode. The list is then redrawn with
 * refreshList(false).
 */
package com.tencent.FileManager;

import android.view.View;

/**
 * Leaves selection mode.
 */
class CancelClickListener implements View.OnClickListener {
	private final FileCategory category;

	CancelClickListener(FileCategory category) {
		this.category = category;
	}

	@Override
	public void onClick(View v) {
		// The selection is emptied before exitSelectMode, so the refresh shows no row as checked.
		category.selectedPositions.clear();
		category.exitSelectMode();
		category.refreshList(false);
	}
}
