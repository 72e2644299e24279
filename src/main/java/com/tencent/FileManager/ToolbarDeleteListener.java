/*
 * Collects the full paths of the storage page's selected rows into pendingPaths and opens the
 * delete confirmation when there is at least one.
 */
package com.tencent.FileManager;

import android.view.View;

/**
 * Asks to confirm deleting the selected rows.
 */
class ToolbarDeleteListener implements View.OnClickListener {
	private final SDCardUI activity;

	ToolbarDeleteListener(SDCardUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Cleared first so that paths from an earlier delete don't carry over.
		activity.pendingPaths.clear();
		for (int i = 0; i < activity.selectedItems.size(); i++) {
			// selectedItems holds Integer indexes into files; for example, currentPath
			// /sdcard/Music and label a.mp3 give /sdcard/Music/a.mp3.
			FileItem fi = (FileItem) activity.files.get(((Integer) activity.selectedItems.get(i)).intValue());
			activity.pendingPaths.add(activity.currentPath + "/" + fi.label);
		}
		if (activity.pendingPaths.size() > 0) {
			activity.showDeleteDialog();
		}
	}
}
