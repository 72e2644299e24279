/*
 * Bridges a worker thread to a reply handler, turning each message into an optional reply on
 * whichever thread's looper this handler uses.
 */
package com.tencent.FileManager;

import android.os.Handler;
import android.os.Message;

/**
 * Runs each message through the worker's callback on the worker thread and posts the reply to
 * the reply handler.
 */
class WorkerHandler extends Handler {
	private final Worker worker;

	WorkerHandler(Worker worker) {
		this.worker = worker;
	}

	@Override
	public void handleMessage(Message msg) {
		// With no callback set, messages are dropped.
		if (worker.callback == null) {
			return;
		}
		Message reply = worker.callback.handle(msg);
		if (reply != null && worker.replyHandler != null) {
			// A copy is sent, so the returned message object itself is never queued.
			worker.replyHandler.sendMessage(Message.obtain(reply));
		}
	}
}
