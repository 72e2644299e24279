/*
 * Shows dialog 6 only while at least one row is selected. With nothing selected, a tap does
 * nothing.
 */
package com.tencent.FileManager;

import android.view.View;

/**
 * Asks to confirm deleting the selected rows.
 */
class DeleteClickListener implements View.OnClickListener {
	private final FileCategory category;

	DeleteClickListener(FileCategory category) {
		this.category = category;
	}

	@Override
	public void onClick(View v) {
		if (category.selectedPositions.size() > 0) {
			category.showDialog(6);
		}
	}
}
