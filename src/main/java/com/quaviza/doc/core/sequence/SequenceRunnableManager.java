/*
 * Runs queued SequenceTask objects in arrival order on one background thread started by the
 * constructor; add wakes that thread, clear drops waiting tasks and stop ends the loop once the
 * current task returns.
 */
package com.quaviza.doc.core.sequence;

import java.util.LinkedList;

/**
 * Runs queued tasks one after another on a single background thread.
 */
public class SequenceRunnableManager implements Runnable {

	private static SequenceRunnableManager instance = null;

	private LinkedList queue = null;

	private boolean running = false;

	public SequenceRunnableManager() {
		queue = new LinkedList();
		Thread thread = new Thread(this, "SequenceRunnableManager");
		thread.setPriority(10);
		thread.start();
	}

	public void add(SequenceTask task) {
		if( task != null ) {
			synchronized( queue ) {
				// a task already waiting is not queued twice
				if( ! queue.contains(task)) {
					queue.add(task);
					queue.notify();
				}
			}
		}
	}

	public void clear() {
		synchronized( queue ) {
			queue.clear();
		}
	}

	public void stop() {
		running = false;
		// Notifying before clearing under the lock lets a waiting worker wake, see running false
		// and exit.
		synchronized( queue ) {
			queue.notify();
			queue.clear();
		}
		instance = null;
	}

	@Override
	public void run() {
		running = true;
		while( running ) {
			SequenceTask task;
			synchronized( queue ) {
				while( queue.size() == 0 && running ) {
					try {
						queue.wait();
					} catch( InterruptedException e ) {
					}
				}
				task = (SequenceTask) queue.poll();
			}
			if( task != null ) {
				// Runs outside the lock, so add and clear never wait for a task to finish.
				task.execute();
			}
			Thread.yield();
		}
	}
}
