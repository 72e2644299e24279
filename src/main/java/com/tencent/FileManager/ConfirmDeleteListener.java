/*
 * Prepares the selection and starts the delete worker. With selection mode off and a context item
 * set, the selection is replaced by that item's index in the open category. The delete thread then
 * works from selectedPositions.
 */
package com.tencent.FileManager;

import android.content.DialogInterface;

/**
 * Deletes on a worker thread: the selection, or the row the context menu was opened on.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	private final FileCategory category;

	ConfirmDeleteListener(FileCategory category) {
		this.category = category;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!category.selectionMode && category.currentItem != null) {
			category.selectedPositions.clear();
			int position = DataManager.getInstance().categories[category.categoryType].items.indexOf(category.currentItem);
			// If indexOf does not find the item it returns -1, and the selection is left empty.
			if (position >= 0) {
				category.selectedPositions.add(Integer.valueOf(position));
			}
		}
		// A new thread is used, so the dialog click returns at once while the delete runs in the
		// background.
		new Thread(new FileCategory$handleDelete(category)).start();
	}
}
