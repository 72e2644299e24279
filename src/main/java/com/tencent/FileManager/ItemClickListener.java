/*
 * Handles a tap on a search result: picks the path to open, leaves it for the storage page through
 * MessageList, switches the main screen to that page and closes the search.
 */
package com.tencent.FileManager;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * Opens a result on the storage page: an archive as a folder, any other file in its folder.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	private final SearchActivity activity;

	ItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = activity.results.get(position).filePath;
		if (!FileUtil.isCompressedFile(path)) {
			path = new File(path).getParent();
		}
		MessageList.setPendingPath(path);
		FileManager manager = (FileManager) FileManager.getInstance();
		// Without a running FileManager no switch happens, but the search still closes.
		if (manager != null) {
			manager.switchTo("SDCardUI", SDCardUI.class);
		}
		activity.finish();
	}
}
