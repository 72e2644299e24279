/*
 * Renders document pages to bitmaps on a thread of its own. request puts an index, width and
 * height job at the front of a queue and wakes the thread; that queue is shared under its own
 * lock. run takes the newest job, draws that page of reader.pages with reader.renderer and hands
 * the bitmap to reader.pageView. stopRendering or DocReader.isStoped ends the loop.
 */
package com.tencent.docread;

import android.graphics.Bitmap;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.layout.LayoutState;

import java.util.LinkedList;

/**
 * Draws the pages that the page view asks for, one at a time, newest request first, until
 * stopRendering or DocReader.isStoped().
 */
public class PageRenderThread extends Thread {

	private final DocReader reader;
	private final LinkedList queue = new LinkedList();
	private volatile boolean stopped = false;

	public PageRenderThread(DocReader reader) {
		super("DocReader.render");
		this.reader = reader;
	}

	public void request(int index, int width, int height) {
		int[] job = new int[]{index, width, height};
		synchronized (queue) {
			for (int i = 0; i < queue.size(); i++) {
				int[] queued = (int[]) queue.get(i);
				// Duplicates match on index and width only, so a request that differs just in
				// height is dropped.
				if (queued[0] == index && queued[1] == width)
					return;
			}
			queue.addFirst(job);
			queue.notify();
		}
	}

	public void stopRendering() {
		stopped = true;
		synchronized (queue) {
			queue.clear();
			queue.notify();
		}
	}

	public void run() {
		while (!stopped && !DocReader.isStoped()) {
			int[] job;
			synchronized (queue) {
				if (queue.isEmpty()) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
						return;
					}
					continue;
				}
				job = (int[]) queue.removeFirst();
			}
			DocumentRenderer renderer = reader.renderer;
			DocPageView view = reader.pageView;
			if (renderer == null || view == null || job[0] >= reader.pages.size())
				continue;
			LayoutState page = (LayoutState) reader.pages.get(job[0]);
			Bitmap bitmap = page.renderToBitmap(job[1], job[2], renderer, null);
			if (bitmap == null)
				continue;
			// A stop that came while the page was being drawn recycles the bitmap instead of
			// handing it on.
			if (stopped || DocReader.isStoped())
				bitmap.recycle();
			else
				view.onPageRendered(job[0], bitmap);
		}
	}
}
