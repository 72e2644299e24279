/*
 * Owns one tile per page and decides which tiles get rendered. Drawing a tile that has no image of
 * the current size queues it on the render thread, and the range and preload calls free tiles more
 * than one page from those shown. Methods that touch the tile list lock the manager; drawTile
 * holds the lock only for the lookup.
 */
package com.LorriLor;

import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one tile per page and the page geometry of the views: every page is getScaledWidth() x
 * getScaledHeight() (the page aspect ratio kept), pages are getPageStride() apart and the first
 * starts getGap() below the top.
 */
public class PageCacheManager {

	private final PageRenderThread renderer;
	private final int pageCount;
	private final List<BitmapPageTile> tiles = new ArrayList<BitmapPageTile>();
	private float scaledWidth = 0;
	private float scaledHeight = 0;
	private float marginX = 0;
	private float gap = 0;

	public PageCacheManager(PageRenderThread renderer, int pageCount) {
		this.renderer = renderer;
		this.pageCount = pageCount;
	}

	/**
	 * destroy(false) cancels pending renders and empties the list before one tile is made for each
	 * page.
	 */
	public synchronized void initTiles() {
		destroy(false);
		for (int i = 0; i < pageCount; i++) {
			BitmapPageTile tile = new BitmapPageTile();
			tile.setTileIndex(i);
			tile.setRenderer(renderer);
			tiles.add(tile);
		}
	}

	/**
	 * Width is the box less both side margins; the height follows from the page aspect ratio.
	 */
	public synchronized void resizeAll(float width, float height, float marginX, float marginY) {
		this.marginX = marginX;
		this.gap = marginY;
		// Example: a 1080 wide box with margins of 24 gives 1032, and a 960x540 slide then gives
		// 1032 * 0.5625 = 580.5. The width never drops below 1.
		scaledWidth = Math.max(1, width - 2 * marginX);
		scaledHeight = scaledWidth * pageAspect(width, height, marginY);
		for (BitmapPageTile tile : tiles) {
			resize(tile);
		}
	}

	/**
	 * Same geometry as resizeAll, but only the given page gets a new bitmap size (full page view).
	 */
	public synchronized void resizeTile(float width, float height, float marginX, float marginY, int pageIdx) {
		this.marginX = marginX;
		this.gap = marginY;
		scaledWidth = Math.max(1, width - 2 * marginX);
		scaledHeight = scaledWidth * pageAspect(width, height, marginY);
		BitmapPageTile tile = getTile(pageIdx);
		if (tile != null) {
			resize(tile);
		}
	}

	private float pageAspect(float width, float height, float marginY) {
		DocumentParser document = renderer != null ? renderer.getDocument() : null;
		if (document != null && document.getPageWidth() > 0 && document.getPageHeight() > 0)
			return document.getPageHeight() / (float) document.getPageWidth();
		// With no slide size, the box less its vertical margins sets the ratio, so a page fills
		// the box; scaledWidth must already be set.
		return Math.max(1, height - 2 * marginY) / scaledWidth;
	}

	private void resize(BitmapPageTile tile) {
		// Sizes are rounded, so 580.5 becomes 581.
		tile.setSize(Math.round(scaledWidth), Math.round(scaledHeight));
		tile.config = new TileConfig(Math.round(scaledWidth), Math.round(scaledHeight));
		// A tile that is not ready at the new size returns to NONE so the next draw queues it; a
		// tile already queued stays QUEUED.
		if (!tile.isReady() && tile.getState() != TileState.QUEUED) {
			tile.setState(TileState.NONE);
		}
	}

	private BitmapPageTile getTile(int pageIdx) {
		if (pageIdx < 0 || pageIdx >= tiles.size())
			return null;
		return tiles.get(pageIdx);
	}

	public float getScaledWidth() {
		return scaledWidth;
	}

	public float getScaledHeight() {
		return scaledHeight;
	}

	public float getMarginX() {
		return marginX;
	}

	public float getGap() {
		return gap;
	}

	public float getPageStride() {
		return scaledHeight + gap;
	}

	/**
	 * Top of page pageIdx; for pageIdx == page count this is the height of all pages with their
	 * gaps.
	 */
	public float getPageOffset(int pageIdx) {
		// Example: height 581 and gap 24 give a stride of 605, so page 0 starts at 24 and page 2
		// at 1234.
		return pageIdx * getPageStride() + gap;
	}

	/**
	 * Draws the page's tile into rect, queueing a render first when its bitmap is missing or of
	 * another size.
	 */
	public void drawTile(Canvas canvas, int pageIdx, RectF rect) {
		BitmapPageTile tile;
		synchronized (this) {
			tile = getTile(pageIdx);
		}
		if (tile == null)
			return;
		// Until the render arrives, draw shows the old image scaled, or white when there is none.
		request(tile);
		tile.draw(canvas, rect);
	}

	private void request(BitmapPageTile tile) {
		// Only NONE tiles are queued, so tiles already queued or rendered are not queued again on
		// every frame.
		if (renderer != null && !tile.isReady() && tile.getState() == TileState.NONE) {
			renderer.queue(tile);
		}
	}

	/**
	 * Queues the visible pages and frees the bitmaps of pages more than one page away.
	 */
	public synchronized void updateVisibleRange(int startIdx, int endIdx) {
		for (int i = 0; i < tiles.size(); i++) {
			BitmapPageTile tile = tiles.get(i);
			if (i >= startIdx && i <= endIdx) {
				request(tile);
			} else if (i < startIdx - 1 || i > endIdx + 1) {
				if (tile.getState() != TileState.QUEUED)
					tile.release();
			}
		}
	}

	/**
	 * Full page view: the page and its neighbour in the reading direction are queued, pages further
	 * away are freed.
	 */
	public synchronized void preloadAdjacent(int pageIdx, boolean forward) {
		// The neighbour is queued before the page itself. The render queue takes the newest tile
		// first, so the page itself renders first.
		int next = forward ? pageIdx + 1 : pageIdx - 1;
		BitmapPageTile tile = getTile(next);
		if (tile != null)
			request(tile);
		tile = getTile(pageIdx);
		if (tile != null)
			request(tile);
		for (int i = 0; i < tiles.size(); i++) {
			if (Math.abs(i - pageIdx) > 1 && tiles.get(i).getState() != TileState.QUEUED)
				tiles.get(i).release();
		}
	}

	public synchronized void destroy(boolean keep) {
		if (renderer != null)
			renderer.cancelPending();
		for (BitmapPageTile tile : tiles) {
			tile.release();
		}
		// With keep true every bitmap is freed but the tiles stay for reuse; with false the tiles
		// are dropped as well.
		if (!keep)
			tiles.clear();
	}
}
