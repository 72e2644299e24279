/*
 * Opens the storage page when the dialog is confirmed.
 */
package com.tencent.FileManager;

import android.content.DialogInterface;

/**
 * Opens the storage page to pick a folder.
 */
class FolderPickListener implements DialogInterface.OnClickListener {
	private final FileCategory category;

	FolderPickListener(FileCategory category) {
		this.category = category;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		category.openSdCardUI();
	}
}
