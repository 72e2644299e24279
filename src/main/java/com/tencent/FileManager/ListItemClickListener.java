/*
 * Routes a tap on a category row by reading that row's map, with its filePath and fileName, from
 * the shared DataManager category list.
 */
package com.tencent.FileManager;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.Map;

/**
 * A tap on a row: toggles it in selection mode, opens a safe-box folder, opens another folder in
 * the Public tab, or opens the file.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
	private final FileCategory category;

	ListItemClickListener(FileCategory category) {
		this.category = category;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A position at or past the item count is ignored, so the lookups below never go out of
		// range.
		if (position >= DataManager.getInstance().categories[category.categoryType].items.size()) {
			return;
		}
		if (category.selectionMode) {
			// Flips the row: it becomes selected when it was not yet in selectedPositions, and is
			// cleared when it was.
			category.updateSelection(!category.selectedPositions.contains(Integer.valueOf(position)), position);
			category.refreshList(false);
			return;
		}
		Map map = (Map) DataManager.getInstance().categories[category.categoryType].items.get(position);
		String path = map.get("filePath").toString();
		String name = map.get("fileName").toString();
		// In category 6 a folder is loaded into the same list through loadSafeBox. Its name is
		// appended to currentPath so the bar shows the sub path, and the new items are re-sorted
		// in the current sortMode.
		if (category.categoryType == 6 && new File(path).isDirectory()) {
			DataManager.getInstance().loadSafeBox(path);
			category.currentPath = category.currentPath + "/" + name;
			category.navigationBar.setPath(category.currentPath, NavigationBar.MODE_SUB);
			category.sortBy(category.sortMode);
			category.refreshList(false);
		} else if (new File(path).isDirectory()) {
			// a folder (one in Favorites) opens in the Public tab, as a search result does
			MessageList.setPendingPath(path);
			category.openSdCardUI();
		} else {
			// Anything that is not a folder, including a path that no longer exists, goes to
			// openFile.
			category.openFile(path, name);
		}
	}
}
