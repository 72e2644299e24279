/*
 * Called on the render thread; isPageVisible decides whether a queued tile is rendered at all.
 */
package com.LorriLor;

/**
 * The view that PageRenderThread reports finished tiles to.
 */
public interface TileCallback {

	void onTileRendered(PageTile tile);

	void onTileFailed(PageTile tile);

	boolean isPageVisible(int pageIdx);

	void recycle();
}
