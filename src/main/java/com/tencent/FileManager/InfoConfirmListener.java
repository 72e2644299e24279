/*
 * A dialog button handler that only calls refreshList on the page; the dialog and the button index
 * are ignored.
 */
package com.tencent.FileManager;

import android.content.DialogInterface;

/**
 * Closes the storage dialog and reloads the folder.
 */
class InfoConfirmListener implements DialogInterface.OnClickListener {
	private final SDCardUI activity;

	InfoConfirmListener(SDCardUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.refreshList();
	}
}
