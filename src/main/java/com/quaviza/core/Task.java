/*
 * Unit of background work; run does the job, and notifyListener passes status and the task to any
 * set listener.
 */
package com.quaviza.core;

public abstract class Task {
	public int status = 0; 
	public TaskListener listener = null;
	protected boolean postOnUi = false;
	
	protected abstract void run();
	
	protected void notifyListener() {
		if (listener != null) {
			listener.onTaskComplete(status, this);
		}
		
	}
}
