/*
 * Builds pendingPaths from the selected positions, records the operation and its source, then
 * switches the page to paste mode.
 */
package com.tencent.FileManager;

import android.view.View;

/**
 * Copy (operation 1) or cut (operation 2) of the selected rows: they become the pending paths and
 * the page waits for a paste.
 */
class SDCardUI$CopyClickListener implements View.OnClickListener {
	private final SDCardUI activity;
	private final int operation;

	SDCardUI$CopyClickListener(SDCardUI activity) {
		this(activity, 1);
	}

	SDCardUI$CopyClickListener(SDCardUI activity, int operation) {
		this.activity = activity;
		this.operation = operation;
	}

	@Override
	public void onClick(View v) {
		// The old pending list is cleared first, so a new copy replaces an earlier one.
		activity.pendingPaths.clear();
		for (int i = 0; i < activity.selectedItems.size(); i++) {
			FileItem fi = (FileItem) activity.files.get(((Integer) activity.selectedItems.get(i)).intValue());
			activity.pendingPaths.add(activity.currentPath + "/" + fi.label);
		}
		// With nothing selected, the operation and the selection are left as they were.
		if (activity.pendingPaths.size() == 0) {
			return;
		}
		activity.operationType = operation;
		// sourceDir takes archivePath, which PasteClickListener uses to pick the archive paste.
		activity.sourceDir = activity.archivePath;
		activity.selectedItems.clear();
		activity.enterPasteMode();
	}
}
