/*
 * Runs one worker thread over a first-in, first-out list of {index, width, height} requests
 * guarded by this object's monitor. enqueue adds a request and wakes the worker, and next blocks
 * until there is work or a stop. run renders a page only when slideCache.requestSlot grants it,
 * then commits it. keepRange and recycleQueued hand dropped pages back through resetPage.
 */
package com.quaviza.drawing3;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Background thread of SlideCache: renders queued pages in request order and commits each result to
 * its slot, which notifies the page listeners.
 */
public class RenderQueue implements Runnable
{
	private final SlideCache slideCache;

	private final String filePath;

	private final LinkedList<int[]> requests = new LinkedList<int[]>();

	private Thread thread = null;

	/**
	 * Volatile so the loop in run sees stop without taking the lock.
	 */
	private volatile boolean running = false;

	public RenderQueue(SlideCache slideCache, String filePath)
	{
		this.slideCache = slideCache;
		this.filePath = filePath;
	}

	public synchronized void start()
	{
		if(thread == null)
		{
			running = true;
			thread = new Thread(this, "RenderQueue");
			thread.start();
		}
	}

	public synchronized void stop()
	{
		running = false;
		requests.clear();
		// Wakes a worker blocked in next so it sees running false and gets null; the interrupt
		// breaks a wait that is still pending.
		notifyAll();
		if(thread != null)
		{
			thread.interrupt();
			thread = null;
		}
	}

	public synchronized void enqueue(int index, int width, int height)
	{
		requests.add(new int[] {index, width, height});
		notifyAll();
	}

	/**
	 * Drops the queued pages outside [start, end]; their slots return to idle so they can be asked
	 * for again.
	 */
	public synchronized void keepRange(int start, int end)
	{
		Iterator<int[]> itr = requests.iterator();
		while(itr.hasNext())
		{
			// Example: with pages 3, 7 and 12 queued, keepRange(5, 10) leaves 7 queued and resets
			// 3 and 12.
			int index = itr.next()[0];
			if(index < start || index > end)
			{
				itr.remove();
				slideCache.resetPage(index);
			}
		}
	}

	public synchronized void recycleQueued()
	{
		for(int[] request : requests)
		{
			slideCache.resetPage(request[0]);
		}
		requests.clear();
	}

	private synchronized int[] next() throws InterruptedException
	{
		while(running && requests.isEmpty())
		{
			wait();
		}
		return running ? requests.removeFirst() : null;
	}

	public void run()
	{
		while(running)
		{
			int[] request;
			try
			{
				request = next();
			}
			catch(InterruptedException e)
			{
				break;
			}
			if(request == null)
				break;
			if(slideCache.requestSlot(request[0]))
			{
				slideCache.renderPage(request[0], request[1], request[2]);
			}
			// Commits even when requestSlot refused the slot, but not after stop.
			if(running)
				slideCache.commitPage(request[0]);
		}
	}
}
