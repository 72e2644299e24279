/*
 * Returns to the FTP page through the enclosing FileManager activity, which is this activity's
 * parent.
 */
package com.tencent.FileManager;

import android.view.View;

/**
 * Back to the FTP page.
 */
class TopButtonClickListener implements View.OnClickListener {
	private final FtpTaskManagerUI ui;

	TopButtonClickListener(FtpTaskManagerUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		((FileManager) ui.getParent()).openFtpUI();
	}
}
