/*
 * Each call allocates a fresh ARGB_8888 bitmap; nothing is kept for reuse.
 */
package com.AlvaDor;

import android.graphics.Bitmap;

public class BitmapPool {
	/**
	 * Returns null when the size is empty or memory runs out.
	 */
	public static Bitmap getBitmap(int width, int height) {
		if (width <= 0 || height <= 0) {
			return null;
		}
		try {
			return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			// Requests garbage collection but does not retry the allocation.
			System.gc();
			return null;
		}
	}
}
