/*
 * Base for runnable network jobs whose byte state field drives observer callbacks. Subclasses set
 * state and call notifyStateChanged(), which passes it to notifyObservers() to pick the
 * TaskObserver method. cleanup() is an empty hook that subclasses override.
 */
package com.tencent.FileManager.network;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Task implements Runnable {
	
	public static final byte STATE_STARTED = 0;
	public static final byte STATE_RESET = 1;
	public static final byte STATE_IN_PROGRESS = 2;
	public static final byte STATE_FINISHED = 3;
	public static final byte STATE_MAXIMUM_REACHED = 4;
	public static final byte STATE_FAILED = 5;
	public static final byte STATE_CANCELED = 6;
	
	public byte state = 0;
	public byte type;
	
	protected boolean cancelled = false;
	protected int elapsedTime;
	
	protected List observers;
	
	/**
	 * Returns at once when no observer was ever added, because the list is created lazily.
	 */
	protected void notifyObservers(int state) {
		if(observers == null)
			return;

		switch (state) {
		case STATE_STARTED:
			for(Iterator iterator = observers.iterator(); iterator.hasNext();)
				((TaskObserver)iterator.next()).onStarted(this);

			break;
		case STATE_IN_PROGRESS:
			for(Iterator iterator1 = observers.iterator(); iterator1.hasNext();)
				((TaskObserver)iterator1.next()).onProgress(this);
			break;
		case STATE_RESET:
			for(Iterator iterator2 = observers.iterator(); iterator2.hasNext();)
				((TaskObserver)iterator2.next()).onReset(this);

			break;
		case STATE_FINISHED:
			for(Iterator iterator3 = observers.iterator(); iterator3.hasNext(); ((TaskObserver)iterator3.next()).onFinished(this));
			break;
		// Maximum-reached, failed and canceled all map to onFailed, so observers must read
		// getState() to tell them apart.
		case STATE_MAXIMUM_REACHED:
		case STATE_FAILED:
		case STATE_CANCELED:
			for(Iterator iterator4 = observers.iterator(); iterator4.hasNext(); ((TaskObserver)iterator4.next()).onFailed(this));
		}
	}
	
	/**
	 * Duplicates are compared by identity, so adding the same observer twice registers it only
	 * once.
	 */
	public void addObserver(TaskObserver observer) {
		if(observers == null)
			observers = new ArrayList(3);
		for(Iterator iterator = observers.iterator(); iterator.hasNext();)
		{
			TaskObserver observer1 = (TaskObserver)iterator.next();
			if(observer1 == observer)
				return;
		}

		observers.add(observer);
	}
	
	public byte getState() {
		return state;
	}
	
	protected void cleanup() {
	}
	
	protected void notifyStateChanged() {
		notifyObservers(state);
	}
}
