/*
 * A broadcast receiver that reloads the page's list directly. It then sends message 1, so the
 * summary refresh runs on the page's handler.
 */
package com.tencent.FileManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * Refreshes the page when the shared file data changed.
 */
class DataChangeReceiver extends BroadcastReceiver {
	private final FileCategory category;

	DataChangeReceiver(FileCategory category) {
		this.category = category;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		category.refreshList(true);
		// Message 1 only updates the summary while the handler finds the matching layout.
		Message message = new Message();
		message.what = 1;
		category.handler.sendMessage(message);
	}
}
