/*
 * Lets other threads refresh the FTP task list by sending what 100, which is handled on this
 * handler's thread; other codes are ignored.
 */
package com.tencent.FileManager;

import android.os.Handler;
import android.os.Message;

/**
 * Rebuilds the task rows on message 100.
 */
class TaskRefreshHandler extends Handler {
	private final FtpTaskManagerUI ui;

	TaskRefreshHandler(FtpTaskManagerUI ui) {
		this.ui = ui;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100) {
			ui.refreshTaskRows();
			// Rows are rebuilt before the notify so that the redraw reads the new data.
			ui.taskAdapter.notifyDataSetChanged();
		}
	}
}
