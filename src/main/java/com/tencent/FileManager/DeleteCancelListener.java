/*
 * Sets this page's cancelDelete flag. It is checked per page instance, unlike the static flag that
 * CancelDeleteListener sets.
 */
package com.tencent.FileManager;

import android.content.DialogInterface;

/**
 * Stops a running delete after the current file.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {
	private final FileCategory category;

	DeleteCancelListener(FileCategory category) {
		this.category = category;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		category.cancelDelete = true;
	}
}
