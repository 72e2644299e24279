/*
 * Hands selected items to the storage page one at a time through currentItem and sendFileAction.
 * The action defaults to MessageList.fileCopyKey, and the second constructor supplies any other
 * action.
 */
package com.tencent.FileManager;

import android.view.View;

import java.util.Map;

/**
 * Copies the selected rows: each is queued for the storage page, which then opens to finish it.
 * Moving and taking out of the safe box do the same with their own action.
 */
class CopyClickListener implements View.OnClickListener {
	private final FileCategory category;
	private final String action;

	CopyClickListener(FileCategory category) {
		this(category, MessageList.fileCopyKey);
	}

	CopyClickListener(FileCategory category, String action) {
		this.category = category;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		// With no selection, nothing is sent and the page stays where it is.
		if (category.selectedPositions.size() == 0) {
			return;
		}
		for (int i = 0; i < category.selectedPositions.size(); i++) {
			int position = ((Integer) category.selectedPositions.get(i)).intValue();
			// currentItem is how sendFileAction learns which item to act on. It has to be set
			// before each call, and it is left holding the last selected item.
			category.currentItem = (Map) DataManager.getInstance().categories[category.categoryType].items.get(position);
			category.sendFileAction(action);
		}
		// The selection is cleared once every item has been queued, because the positions index
		// the current list.
		category.selectedPositions.clear();
		category.exitSelectMode();
		category.openSdCardUI();
	}
}
