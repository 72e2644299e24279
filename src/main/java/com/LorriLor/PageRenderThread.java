/*
 * One worker drains a deque, newest first. Each tile gets a pending bitmap,
 * DocumentParser.renderPage draws into it, and refresh publishes it before onTileRendered; a
 * failed render goes to onTileFailed. start does nothing while a thread exists, and stop clears
 * the queue and interrupts the blocked take.
 */
package com.LorriLor;

import android.graphics.Bitmap;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Renders queued tiles one at a time off the UI thread and reports each to the callback view.
 * Tiles of pages the callback no longer shows are dropped back to NONE without rendering.
 */
public class PageRenderThread implements Runnable {

	private final DocumentParser document;
	private final LinkedBlockingDeque<BitmapPageTile> queue = new LinkedBlockingDeque<BitmapPageTile>();
	private volatile TileCallback callback = null;
	private volatile boolean running = false;
	private Thread thread = null;

	public PageRenderThread(DocumentParser document) {
		this.document = document;
	}

	public DocumentParser getDocument() {
		return document;
	}

	public void setCallback(TileCallback callback) {
		this.callback = callback;
	}

	public synchronized void start() {
		if (thread == null) {
			running = true;
			thread = new Thread(this, "PageRenderThread");
			thread.start();
		}
	}

	public synchronized void stop() {
		running = false;
		cancelPending();
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}

	/**
	 * Drops every queued tile; they go back to NONE so a later draw queues them again.
	 */
	public void cancelPending() {
		BitmapPageTile tile;
		while ((tile = queue.poll()) != null) {
			tile.setState(TileState.NONE);
		}
	}

	/**
	 * Queues a tile unless it is already waiting. Tiles queued later are rendered first, so the
	 * page last asked for appears first.
	 */
	public void queue(BitmapPageTile tile) {
		// A tile being rendered still reads QUEUED but has left the deque, so it may be queued
		// again.
		if (tile.getState() == TileState.QUEUED && queue.contains(tile))
			return;
		tile.setState(TileState.QUEUED);
		queue.offerFirst(tile);
	}

	public void run() {
		while (running) {
			BitmapPageTile tile;
			try {
				tile = queue.take();
			} catch (InterruptedException e) {
				break;
			}

			// Read once per tile so that one render reports to a single callback, even if
			// setCallback runs meanwhile.
			TileCallback cb = callback;
			if (cb == null || !cb.isPageVisible(tile.getTileIndex())) {
				tile.setState(TileState.NONE);
				continue;
			}

			boolean done = false;
			// The return value is ignored: an existing pending bitmap is reused, and a failed
			// allocation shows up as null below.
			tile.ensureBitmap();
			Bitmap bitmap = tile.getPendingBitmap();
			if (bitmap != null) {
				done = document.renderPage(tile.getTileIndex(), bitmap);
			}

			// A stop during the render drops the result instead of publishing it.
			if (!running) {
				tile.setState(TileState.NONE);
				break;
			}
			if (done) {
				tile.refresh();
				cb.onTileRendered(tile);
			} else {
				cb.onTileFailed(tile);
			}
		}
	}
}
