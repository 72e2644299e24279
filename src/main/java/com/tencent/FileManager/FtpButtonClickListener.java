/*
 * Asks the parent activity to open the FTP page. This page must be hosted inside a FileManager,
 * because of the cast.
 */
package com.tencent.FileManager;

import android.view.View;

/**
 * Opens the FTP page from the summary screen.
 */
class FtpButtonClickListener implements View.OnClickListener {
	private final FileCategory category;

	FtpButtonClickListener(FileCategory category) {
		this.category = category;
	}

	@Override
	public void onClick(View v) {
		((FileManager) category.getParent()).openFtpUI();
	}
}
