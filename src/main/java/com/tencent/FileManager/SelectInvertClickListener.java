/*
 * Builds the complement of selectedItems over the indexes of files and makes it the selection.
 */
package com.tencent.FileManager;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Selects the rows that were not selected and clears the others.
 */
class SelectInvertClickListener implements View.OnClickListener {
	private final SDCardUI activity;

	SelectInvertClickListener(SDCardUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		List inverted = new ArrayList();
		for (int i = 0; i < activity.files.size(); i++) {
			if (!activity.selectedItems.contains(i)) {
				inverted.add(i);
			}
		}
		// When every row was selected the complement is empty, so selection mode ends instead of
		// leaving nothing selected.
		if (inverted.size() == 0) {
			activity.exitSelectionMode();
			return;
		}
		activity.selectedItems.clear();
		activity.selectedItems.addAll(inverted);
		// The second flag is true only when the complement covers all rows, that is, when none
		// were selected before.
		activity.updateToolbars(true, inverted.size() == activity.files.size());
	}
}
