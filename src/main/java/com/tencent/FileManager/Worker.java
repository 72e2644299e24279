/*
 * Runnable that turns its thread into a Looper thread. It prepares the looper, publishes it under
 * lock with notifyAll for waiting threads, creates a WorkerHandler unless one is already set, then
 * loops.
 */
package com.tencent.FileManager;

import android.os.Handler;
import android.os.Looper;

public class Worker implements Runnable {
	public Handler handler;
	private Looper looper;
	private Object lock = new Object();
	Worker$WorkerInterface callback;
	Handler replyHandler;

	@Override
	public void run() {
		synchronized (lock) {
			Looper.prepare();
			looper = Looper.myLooper();
			lock.notifyAll();
		}
		if (handler == null) {
			handler = new WorkerHandler(this);
		}
		Looper.loop();
	}
}
