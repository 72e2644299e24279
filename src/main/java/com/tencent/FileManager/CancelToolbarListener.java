/*
 * Clears the pending and safe-box path lists and the source folder, then leaves selection mode.
 */
package com.tencent.FileManager;

import android.view.View;

/**
 * Leaves selection, paste or move mode and drops what was pending.
 */
class CancelToolbarListener implements View.OnClickListener {
	private final SDCardUI activity;

	CancelToolbarListener(SDCardUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pendingPaths.clear();
		activity.safePaths.clear();
		// With sourceDir null, nothing is left to paste or move.
		activity.sourceDir = null;
		activity.exitSelectionMode();
	}
}
