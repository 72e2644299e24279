/*
 * Carries the fields CellRenderListener.renderCell needs to draw a single tile.
 */
package com.AlvaDor;

/**
 * A tile render request: sheet, tile column (row) and tile row (col), scale and tile size.
 */
public class RenderItem {
	public int sheetIndex;
	public float scale;
	public int viewWidth;
	public int viewHeight;
	public int row;
	public int col;
}
