/*
 * Renders whole pages to fixed-size bitmaps on a low-priority background thread and hands each
 * non-null bitmap to the codec's reader. configure must first record the size and a positive page
 * count, because run() drops page numbers outside 0..count-1, and while the count is -1 every
 * request is dropped. start() takes a codec reference that run() releases on exit.
 */
package com.Zalratec;

import android.graphics.Bitmap;

import com.artifex.mupdf.MuPDFCore;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class SnapshotService implements Runnable {
	private static String TAG = "SnapshotService";

	private MuPDFCore mCodec = null;
	Thread thread;
	final AtomicBoolean running = new AtomicBoolean(true);
	private int mPageCount = -1;
	private int snapshotWidth = -1;
	private int snapshotHeight = -1;
	
	final ArrayBlockingQueue<Integer> pageQueue = new ArrayBlockingQueue<Integer>(
			20);

	public SnapshotService(MuPDFCore codec) {
		mCodec = codec;
	}

	public boolean configure(int snapshotWidth, int snapshotHeight) {
		this.snapshotWidth = snapshotWidth;
		this.snapshotHeight = snapshotHeight;
		if (mCodec != null) {
			// The -1 sentinel means the page count is fetched from the codec only once; later
			// calls only change the size.
			if (mPageCount == -1) {
				mPageCount = mCodec.getPageCount();
			}
			if(mPageCount > 0){
				return true;
			}
		}
		return false;
	}

	void start() {
		mCodec.ref();
		running.set(true);
		thread = new Thread(this, "DecodingThreadSnapshot thread");
		thread.setPriority(1);
		thread.start();
	}

	public int getPageCount() {
		return mPageCount;
	}

	public void requestPage(int pageNum) {
		// offer() does not block; when 20 requests are pending, this page number is not queued.
		pageQueue.offer(pageNum);
	}

	@Override
	public void run() {
		try {
			while (running.get()) {
				// The 100 ms timeout makes the loop recheck running even when no request arrives,
				// which lets stop() end it.
				Integer pageNum = pageQueue.poll(100,
						TimeUnit.MILLISECONDS);
				if (pageNum != null && pageNum >= 0
						&& pageNum < mPageCount) {
					renderSnapshot(pageNum);
				}
			}
		} catch (Throwable e) {
			// fail gracefully
		} finally {
			mCodec.unref();
			pageQueue.clear();
		}
	}

	void renderSnapshot(int pageNum) {
		try {
			mCodec.lock();
			Bitmap image = mCodec.renderPage(pageNum, snapshotWidth,
					snapshotHeight, mCodec.getCookie());
			if(image != null){
				mCodec.getReader().notifySnapshotReady(pageNum, image);
			}
		} catch (OutOfMemoryError e) {
		} catch (Throwable e) {
		} finally {
			mCodec.unlock();
		}
	}

	void stop() {
		// Clearing the flag ends the loop within one poll timeout.
		running.set(false);
		if (mCodec != null) {
			mCodec.abort();
		}
		if (thread != null) {
			thread = null;
		}
	}
}
