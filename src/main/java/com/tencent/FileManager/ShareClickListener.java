/*
 * Collects the filePath of each selected position from the category's DataManager items and passes
 * the paths to FileUtil.shareFiles.
 */
package com.tencent.FileManager;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

/**
 * Shares the selected files.
 */
class ShareClickListener implements View.OnClickListener {
	private final FileCategory category;

	ShareClickListener(FileCategory category) {
		this.category = category;
	}

	@Override
	public void onClick(View v) {
		ArrayList paths = new ArrayList();
		for (int i = 0; i < category.selectedPositions.size(); i++) {
			// The paths follow the order of selectedPositions, not the order of the list.
			int position = ((Integer) category.selectedPositions.get(i)).intValue();
			Map map = (Map) DataManager.getInstance().categories[category.categoryType].items.get(position);
			paths.add(map.get("filePath").toString());
		}
		// With no selection, nothing is shared.
		if (paths.size() > 0) {
			FileUtil.shareFiles(paths, category);
		}
	}
}
