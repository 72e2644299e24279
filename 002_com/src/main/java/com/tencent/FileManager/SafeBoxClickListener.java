package com.tencent.FileManager;

import android.view.View;

import java.util.Map;

/**
 * Takes out of the safe box the selected rows: each is queued for the storage page, which then opens to finish it.
 */
class SafeBoxClickListener implements View.OnClickListener {
	private final FileCategory category;

	SafeBoxClickListener(FileCategory category) {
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
			category.sendFileAction(MessageList.removeSafeboxKey);
		}
		category.selectedPositions.clear();
		category.exitSelectMode();
		category.openSdCardUI();
	}
}
