/*
 * Runs one low-priority background thread that takes page tasks from a bounded queue of 20 and
 * renders them through a shared MuPDFCore under its lock, reporting each outcome through
 * PageCallback. start() must run before any task is consumed, and it takes a codec reference that
 * run() releases when it exits. addTask marks a page INQUEUE, while cancelling or finding the page
 * off-screen sets it back to NONE. A RenderTask with valid 0 makes the loop exit, which is how
 * stop() ends the thread.
 */
package com.Zalratec;

import android.graphics.Rect;

import com.artifex.mupdf.MuPDFCore;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class RenderService implements Runnable {
	private final String TAG = "RenderService";
	final AtomicBoolean running = new AtomicBoolean(true);
	MuPDFCore mCodec = null;
	Thread thread;
	final Rect visibleRect;
	private PageCallback callback;
	final ArrayBlockingQueue<RenderTask> taskQueue = new ArrayBlockingQueue<RenderTask>(
			20);

	RenderService(PageCallback callback, MuPDFCore codec) {
		this.callback = callback;
		this.mCodec = codec;
		thread = null;
		visibleRect = new Rect();
	}
	
	void start() {
		mCodec.ref();
		running.set(true);
		thread = new Thread(this, "RenderService Thread");
		thread.setPriority(1);
		thread.start();
	}

	@Override
	public void run() {
		try {
			while (running.get()) {
				// take() blocks until a task arrives, so the thread waits here while idle.
				RenderTask task = taskQueue.take();
				if (task.valid == 0) {
					break;
				}
				PdfPage page = task.page;
				// A page set back to NONE after it was queued counts as cancelled and is skipped.
				if (page.getRenderState() == PageState.NONE) {
					continue;
				}
				callback.getCurVisiableRect(visibleRect);
				// Pages outside the current visible rectangle are reset to NONE instead of
				// rendered.
				if (!page.getBounds().intersect(visibleRect)) {
					page.setRenderState(PageState.NONE);
					continue;
				}
				if (page.getRenderState() == PageState.RENDERED && page.isBitmapCurrent()) {
					callback.onDecodeSuccess(task.page);
					continue;
				}
				// If bitmap allocation fails, the callback is asked to recycle memory and
				// allocation is retried once before the page is given up.
				if (!page.ensureBitmap()) {
					callback.recycle();
					if (!page.ensureBitmap()) {
						page.setRenderState(PageState.NONE);
						callback.onMemoryAllocFailed(task.page);
						continue;
					}
				}
				try {
					mCodec.lock();
					if (mCodec.renderPage(task.page, mCodec.getCookie())) {
						callback.onDecodeSuccess(task.page);
					} else {
						callback.onDecodeFailed(task.page);
					}
				} catch (OutOfMemoryError e) {
					mCodec.getReader().reportException(e);
					page.clearBitmaps();
					callback.onMemoryAllocFailed(task.page);
				} finally {
					// Unlocking in finally also releases the codec after an OutOfMemoryError, so
					// the next task is not blocked.
					mCodec.unlock();
				}
			}
		} catch (Throwable e) {
			// fail gracefully
			mCodec.getReader().reportException(e);
		} finally {
			// This balances the ref() in start() on every exit path, including the quit task and a
			// caught Throwable.
			mCodec.unref();
			taskQueue.clear();
		}
	}

	void addTask(RenderTask task) {
		if (task.valid != 0) {
			if(task.page != null)
				task.page.setRenderState(PageState.INQUEUE);
		}
		// offer() never blocks, so when 20 tasks are already waiting this task is not queued.
		taskQueue.offer(task);
	}

	void cancelRenderQueue() {
		if (taskQueue == null || taskQueue.isEmpty()) {
			return;
		}
		ArrayList<RenderTask> tasks = new ArrayList<RenderTask>();
		// drainTo removes every pending task at once, and each page is then marked NONE.
		taskQueue.drainTo(tasks);
		for (RenderTask task : tasks) {
			if(task.valid != 0){
				if(task.page != null)
					task.page.setRenderState(PageState.NONE);
			}
		}
	}

	void stop() {
		running.set(false);
		// Queued work is dropped before the quit task goes in, so the quit task is not drained with it.
		cancelRenderQueue();
		addTask(new RenderTask()); // add invalid task for quit
		if (mCodec != null) {
			mCodec.abort();
		}
	}
}
