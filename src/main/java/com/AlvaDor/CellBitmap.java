/*
 * Tile record handed out and taken back by CellPool; release frees its bitmap.
 */
package com.AlvaDor;

import android.graphics.Bitmap;

/**
 * One tile of a sheet, keyed by sheet, tile column and tile row, rendered at one scale and tile
 * size. status is written by the UI thread and the render thread.
 */
public class CellBitmap {
	public static final int STATUS_IDLE = 0;
	public static final int STATUS_PENDING = 1;
	public static final int STATUS_READY = 2;

	public int sheetIndex;
	public float scale;
	public int row;
	public int col;
	public int viewWidth;
	public int viewHeight;
	public volatile int status = STATUS_IDLE;
	public volatile Bitmap bitmap = null;

	/**
	 * Clears the field before recycling, so later reads of the volatile see null rather than a
	 * recycled bitmap.
	 */
	public void release() {
		Bitmap old = this.bitmap;
		this.bitmap = null;
		if (old != null) {
			old.recycle();
		}
	}
}
