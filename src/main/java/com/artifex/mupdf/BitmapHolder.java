/*
 * Holds one bitmap reference; the holder never copies, recycles or replaces it.
 */
package com.artifex.mupdf;

import android.graphics.Bitmap;

/**
 * Holds a tile bitmap that updatePage draws over.
 */
public class BitmapHolder {
	private final Bitmap bitmap;

	public BitmapHolder(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
