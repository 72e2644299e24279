/*
 * Plain width and height pair; PageCacheManager assigns a new one on every resize.
 */
package com.LorriLor;

/**
 * Size a tile was last queued for, so a queued render that no longer matches can be skipped.
 */
public class TileConfig {
	public int width;
	public int height;

	public TileConfig(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
