/*
 * Recycles RowItem objects through one static stack shared by every caller and guarded by the
 * class lock. obtain pops the most recently released item, or makes a new one when the stack is
 * empty; items come back exactly as they were released, with no reset.
 */
package com.quaviza.openxml.sax;

import java.util.ArrayList;
import java.util.List;

public class RowItemPool {
	private static final ArrayList items = new ArrayList();

	public static synchronized RowItem obtain() {
		if (items.isEmpty()) {
			return new RowItem();
		}
		return (RowItem)items.remove(items.size() - 1);
	}

	public static synchronized void release(RowItem item) {
		items.add(item);
	}

	/**
	 * Moves every item into the pool and empties the caller's list, so that list no longer holds
	 * them.
	 */
	public static synchronized void release(List rows) {
		items.addAll(rows);
		rows.clear();
	}

	public static synchronized void clear() {
		items.clear();
	}
}
