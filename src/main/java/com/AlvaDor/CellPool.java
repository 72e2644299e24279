/*
 * Static synchronized LIFO free list: obtain pops the newest cell or makes a new one, and recycle
 * resets a cell and keeps it while fewer than 64 are held.
 */
package com.AlvaDor;

import java.util.ArrayList;

/**
 * Pool of CellBitmap objects shared by every SheetRenderer.
 */
public class CellPool {
	private static final int MAX_SIZE = 64;
	private static final ArrayList pool = new ArrayList();

	public static synchronized CellBitmap obtain() {
		if (pool.isEmpty()) {
			return new CellBitmap();
		}
		return (CellBitmap)pool.remove(pool.size() - 1);
	}

	public static synchronized void recycle(CellBitmap cell) {
		cell.bitmap = null;
		cell.status = CellBitmap.STATUS_IDLE;
		if (pool.size() < MAX_SIZE) {
			pool.add(cell);
		}
	}

	public static synchronized void clear() {
		pool.clear();
	}
}
