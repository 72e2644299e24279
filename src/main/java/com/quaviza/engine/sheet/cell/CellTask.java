/*
 * Carries one picture's sheet bounds and id plus its load status and bitmap.
 */
package com.quaviza.engine.sheet.cell;

import android.graphics.Bitmap;

/**
 * A picture placed on a sheet: its bounds in sheet units and, once loaded by the draw thread,
 * its bitmap. contentId is the workbook's picture id.
 */
public class CellTask {
	public static final int STATUS_IDLE = 0;
	public static final int STATUS_READY = 2;

	public float left;
	public float top;
	public float right;
	public float bottom;
	public int contentId;
	public boolean drawable;
	/**
	 * Volatile so values written on one thread are seen on another without locking.
	 */
	public volatile int status = STATUS_IDLE;
	public volatile Bitmap bitmap = null;

	/**
	 * Only pictures in a format the platform decodes can be drawn.
	 */
	public boolean isDrawable() {
		// Zero or inverted bounds also fail: left 10, right 10 returns false.
		return drawable && right > left && bottom > top;
	}

	/**
	 * The bitmap stays in SheetCache, so it is only dropped here.
	 */
	public void release() {
		bitmap = null;
	}
}
