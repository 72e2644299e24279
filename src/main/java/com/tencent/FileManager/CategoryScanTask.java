/*
 * A worker thread that reloads the data for the page's categoryType. Type 5 loads the collection
 * file, type 6 loads the current safe-box path, and any other type rescans storage and reloads the
 * categories. Each branch finishes by sending message 9 to the page's handler.
 */
package com.tencent.FileManager;

import android.os.Message;

/**
 * Reloads the data of the open category (favourites, safe box, or the media and disk lists) and
 * refreshes the page.
 */
class CategoryScanTask extends Thread {
	private final FileCategory category;

	CategoryScanTask(FileCategory category) {
		this.category = category;
	}

	@Override
	public void run() {
		DataManager dataManager = DataManager.getInstance();
		if (category.categoryType == 5) {
			dataManager.loadCollection(category.getApplicationContext().getFilesDir().getAbsolutePath() + "collection.rs");
		} else if (category.categoryType == 6) {
			dataManager.loadSafeBox(SafeBoxHandle.getInstance().getCurrentPath());
		} else {
			dataManager.rescanStorage();
			// The rescan has to finish before loadCategories, so that the categories are built
			// from the fresh storage data.
			dataManager.loadCategories(category);
		}
		// Message 9 is sent whichever branch ran, so the page always ends the rescan on its
		// handler.
		Message message = new Message();
		message.what = 9;
		category.handler.sendMessage(message);
	}
}
