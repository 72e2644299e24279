package com.artifex.mupdf;

import android.graphics.Bitmap;

/**
 * Holds a tile bitmap that updatePage draws over.
 */
public class b {
	private final Bitmap bitmap;

	public b(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap U() {
		return bitmap;
	}
}
