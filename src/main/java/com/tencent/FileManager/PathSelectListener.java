/*
 * Turns a pick in the dialog into repeated navigateUp calls.
 */
package com.tencent.FileManager;

import android.content.DialogInterface;

/**
 * Goes up to the folder picked in the path dialog; its list holds every parent of the current
 * path, outermost first.
 */
class PathSelectListener implements DialogInterface.OnClickListener {
	private final FileCategory category;

	PathSelectListener(FileCategory category) {
		this.category = category;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The levels to climb are the pathList size minus the picked index; with 4 entries,
		// picking index 1 goes up 3 times. The loop stops early if currentLayout changes.
		int levels = category.pathList.size() - which;
		for (int i = 0; i < levels && category.currentLayout == 0x7f03000a; i++) {
			category.navigateUp();
		}
	}
}
