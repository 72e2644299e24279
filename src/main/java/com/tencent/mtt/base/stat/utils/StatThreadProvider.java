/*
 * Runs stat tasks on one background-priority HandlerThread named statWorker, built with its
 * Handler on first getInstance.
 */
package com.tencent.mtt.base.stat.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

public class StatThreadProvider {
	private static StatThreadProvider sInstance = null;
	private Looper mWorkerLooper = null;
	private Handler mWorkerHandler = null;
	private StatThreadProvider()
	{
		HandlerThread mWorkThread = new HandlerThread("statWorker",Process.THREAD_PRIORITY_BACKGROUND);
		mWorkThread.start();
		// getLooper blocks until the started thread has prepared its looper.
		mWorkerLooper = mWorkThread.getLooper();
		mWorkerHandler =new Handler(mWorkerLooper);
	}
	
	public static StatThreadProvider getInstance()
	{
		if(sInstance == null)
			sInstance = new StatThreadProvider();
		return sInstance;
	}
	
	public void postStatTask(Runnable runnable) {
		// Null runnables are dropped; posted tasks run one at a time, in post order.
		if (runnable != null&&mWorkerHandler != null) {
			mWorkerHandler.post(runnable);
		}
	}
}
