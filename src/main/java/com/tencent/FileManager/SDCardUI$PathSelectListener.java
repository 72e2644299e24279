/*
 * A handler for picks in the dialog; the picked index selects an entry from breadcrumbPaths.
 */
package com.tencent.FileManager;

import android.content.DialogInterface;

/**
 * Opens the parent folder picked in the path dialog.
 */
class SDCardUI$PathSelectListener implements DialogInterface.OnClickListener {
	private final SDCardUI activity;

	SDCardUI$PathSelectListener(SDCardUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// scrollPositions is emptied before navigateTo runs, so no saved positions are left when
		// the folder opens.
		activity.scrollPositions.clear();
		activity.navigateTo((String) activity.breadcrumbPaths.get(which));
	}
}
