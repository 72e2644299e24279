/*
 * PageCacheManager queues a tile only from NONE, and only PageRenderThread sets QUEUED.
 */
package com.LorriLor;

/**
 * Render state of a PageTile: NONE until a bitmap of the current size is drawn, QUEUED while the
 * render thread holds it, RENDERED once drawn (or failed).
 */
public enum TileState {
	NONE,
	QUEUED,
	RENDERED
}
