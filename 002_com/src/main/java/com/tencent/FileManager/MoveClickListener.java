package com.tencent.FileManager;

import android.view.View;

import java.util.Map;

/**
 * Moves the selected rows: each is queued for the storage page, which then opens to finish it.
 */
class MoveClickListener implements View.OnClickListener {
	private final FileCategory category;

	MoveClickListener(FileCategory category) {
		this.category = category;
	}

	@Override
	public void onClick(View v) {
		if (category.selectedPositions.size() == 0) {
			return;
		}
		for (int i = 0; i < category.selectedPositions.size(); i++) {
			int position = ((Integer) category.selectedPositions.get(i)).intValue();
			category.currentItem = (Map) DataManager.getInstance().categories[category.categoryType].items.get(position);
			category.sendFileAction(MessageList.fileCutKey);
		}
		category.selectedPositions.clear();
		category.exitSelectMode();
		category.openSdCardUI();
	}
}
