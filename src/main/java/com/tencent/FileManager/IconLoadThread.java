/*
 * A thread that runs processMessage. It passes the reply to the page's handler only when the reply
 * is non-null and iconCache holds an entry for its obj.
 */
package com.tencent.FileManager;

import android.os.Message;

/**
 * Builds one thumbnail or icon off the main thread and tells the page's handler when it is ready.
 */
class IconLoadThread extends Thread {
	private final FileCategory category;
	private final Message message;

	IconLoadThread(FileCategory category, Message message) {
		this.category = category;
		this.message = message;
	}

	@Override
	public void run() {
		Message reply = category.processMessage(message);
		// Without a cached icon no message is sent, so the list is not refreshed for nothing.
		if (reply != null && FileCategory.iconCache.get(reply.obj) != null) {
			category.handler.sendMessage(reply);
		}
	}
}
