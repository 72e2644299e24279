/*
 * A worker thread loads all category data and marks the category scanned. It then sends message 1
 * to the category's handler, so the follow-up runs on that handler's thread.
 */
package com.tencent.FileManager;

import android.os.Message;

/**
 * Loads every category when the media store cannot be used, then refreshes the summary.
 */
class LoadAllDataTask extends Thread {
	private final FileCategory category;

	LoadAllDataTask(FileCategory category) {
		this.category = category;
	}

	@Override
	public void run() {
		category.loadAllData();
		category.scanned = true;
		Message message = new Message();
		message.what = 1;
		category.handler.sendMessage(message);
	}
}
