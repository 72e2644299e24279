/*
 * Process-wide cache shared through static methods that all lock the class, so get, put and clear
 * never overlap. get returns null for an unknown id; clear recycles every non-null bitmap before
 * emptying the map.
 */
package com.AlvaDor;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Decoded pictures of the open workbook, keyed by picture id, kept while sheets are switched.
 */
public class SheetCache {
	private static final Map cache = new HashMap();

	public static synchronized Bitmap get(int pictureId) {
		return (Bitmap)cache.get(pictureId);
	}

	public static synchronized void put(int pictureId, Bitmap bitmap) {
		cache.put(pictureId, bitmap);
	}

	public static synchronized void clear() {
		Iterator iter = cache.values().iterator();
		while (iter.hasNext()) {
			Bitmap bitmap = (Bitmap)iter.next();
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
		cache.clear();
	}
}
