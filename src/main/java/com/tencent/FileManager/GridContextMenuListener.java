/*
 * Builds the context menu for the picture at contextPosition and makes that picture currentItem
 * for the menu handlers. No menu is shown in selection mode or for an out-of-range position.
 */
package com.tencent.FileManager;

import android.view.ContextMenu;
import android.view.View;

import java.util.Map;

/**
 * The context menu of a grid picture, for the picture at the page's context position.
 */
class GridContextMenuListener implements View.OnCreateContextMenuListener {
	private final FileCategory category;

	GridContextMenuListener(FileCategory category) {
		this.category = category;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// This guard keeps the get call below within the bounds of the open category's items.
		if (category.selectionMode || category.contextPosition < 0
				|| category.contextPosition >= DataManager.getInstance().categories[category.categoryType].items.size()) {
			return;
		}
		category.currentItem = (Map) DataManager.getInstance().categories[category.categoryType].items.get(category.contextPosition);
		menu.setHeaderTitle(category.currentItem.get("fileName").toString());
		// Item 19 is added when the file path is already in the collection, and item 21 when it is
		// not; the two are never shown together.
		if (DataManager.getInstance().isInCollection(category.currentItem.get("filePath").toString())) {
			menu.add(0, 19, 0, 0x7f080030);
		} else {
			menu.add(0, 21, 0, 0x7f080027);
		}
		// The third argument sets the entry order, and the remaining items take orders 1 to 7.
		menu.add(0, 13, 1, 0x7f08000d);
		menu.add(0, 14, 2, 0x7f08000f);
		menu.add(0, 15, 3, 0x7f080010);
		menu.add(0, 16, 4, 0x7f080011);
		menu.add(0, 17, 5, 0x7f080013);
		menu.add(0, 22, 6, 0x7f080094);
		menu.add(0, 18, 7, 0x7f080014);
	}
}
