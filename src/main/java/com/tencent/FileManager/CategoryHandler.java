/*
 * Handles the page's message codes on the handler's thread. Worker threads post here, and the UI
 * is updated in this class only.
 */
package com.tencent.FileManager;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread side of the page's workers: 1 refreshes the summary, 2 an icon that is ready, 6/8/7
 * show, advance and close the delete progress, 9 ends a rescan.
 */
class CategoryHandler extends Handler {
	private final FileCategory category;

	CategoryHandler(FileCategory category) {
		this.category = category;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The summary is only refreshed while currentLayout equals this value.
			if (category.currentLayout == 0x7f030007) {
				if (category.sideAdapter != null) {
					category.sideAdapter.notifyDataSetChanged();
				}
				category.updateStorageInfo();
			}
			break;
		case 2:
			category.refreshList(false);
			break;
		case 6:
			// The bar is reset to 0 before it is shown, so a second delete does not start from
			// where the last one ended.
			category.progressDialog.setProgress(0);
			category.progressDialog.show();
			break;
		case 8:
			// processedCount is written by the deleting worker, and this message copies it to the
			// bar.
			category.progressDialog.setProgress(category.processedCount);
			break;
		case 7:
			category.progressDialog.dismiss();
			// The selection is cleared before exitSelectMode and refreshList(true), so the rebuilt
			// list does not keep indexes of deleted rows.
			category.selectedPositions.clear();
			category.exitSelectMode();
			category.refreshList(true);
			if (category.currentLayout == 0x7f03000a) {
				category.updateEmptyView();
			}
			break;
		case 9:
			// Shares the reload step with message 7, but leaves the selection as it is.
			category.refreshList(true);
			if (category.currentLayout == 0x7f03000a) {
				category.updateEmptyView();
			}
			break;
		default:
			break;
		}
	}
}
