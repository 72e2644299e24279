/*
 * Removes the selected rows from the favourites, clears the selection, and updates the empty view.
 */
package com.tencent.FileManager;

import android.view.View;

import java.util.ArrayList;

/**
 * Removes the selected rows from the favourites.
 */
class FavoriteClickListener implements View.OnClickListener {
	private final FileCategory category;

	FavoriteClickListener(FileCategory category) {
		this.category = category;
	}

	@Override
	public void onClick(View v) {
		if (category.selectedPositions.size() == 0) {
			return;
		}
		// A copy of the positions is passed, because the selection list is cleared on the next
		// line.
		category.removeCollectionItems(new ArrayList(category.selectedPositions));
		category.selectedPositions.clear();
		category.exitSelectMode();
		category.updateEmptyView();
	}
}
