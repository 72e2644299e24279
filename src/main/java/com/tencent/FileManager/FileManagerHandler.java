/*
 * Passes each message's what value to onTabChanged as the tab to switch to.
 */
package com.tencent.FileManager;

import android.os.Handler;
import android.os.Message;

/**
 * Carries page switches asked for off the main flow (message 110 opens the FTP task manager).
 */
class FileManagerHandler extends Handler {
	private final FileManager fileManager;

	FileManagerHandler(FileManager fileManager) {
		this.fileManager = fileManager;
	}

	@Override
	public void handleMessage(Message msg) {
		fileManager.onTabChanged(msg.what);
	}
}
