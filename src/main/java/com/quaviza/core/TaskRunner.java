/*
 * Runs one task at a time on a fresh TaskWorker, cancelling any earlier worker first; null tasks
 * are ignored.
 */
package com.quaviza.core;

public class TaskRunner {
	
	TaskWorker worker = null;
	
	public TaskRunner() {
	}
	
	public void start(Task task) {
		if (task != null) {
			if (worker != null) {
				worker.cancel(true);
			}
			worker = new TaskWorker(this);
			worker.execute(task);
		}
	}

	public void cancel() {
		if (worker != null) {
			worker.cancel(true);
		}
		worker = null;
	}
}
