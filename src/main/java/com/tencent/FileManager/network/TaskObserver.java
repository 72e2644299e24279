/*
 * Callbacks a Task invokes from notifyObservers; three terminal states share onFailed.
 */
package com.tencent.FileManager.network;

public interface TaskObserver {
	public abstract void onStarted(Task task);
	
	public abstract void onProgress(Task task);
	
	public abstract void onReset(Task task);
	
	public abstract void onFailed(Task task);
	
	public abstract void onFinished(Task task);
}
