/*
 * Global mutable state: setTileSize overwrites both values at once, and until then each is 500.
 */
package com.AlvaDor;

/**
 * Tile size in pixels of the sheet view shown last.
 */
public class TileConfig {
	public static int tileWidth = 500;
	public static int tileHeight = 500;

	public static void setTileSize(int width, int height) {
		tileWidth = width;
		tileHeight = height;
	}
}
