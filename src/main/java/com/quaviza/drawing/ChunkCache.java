package com.quaviza.drawing;

import java.util.LinkedHashMap;
import java.util.Map;

class ChunkCache extends LinkedHashMap {

	final SharedStrings owner;

	ChunkCache(SharedStrings owner, int initialCapacity, float loadFactor,
			boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
		this.owner = owner;
	}

	/**
	 * Drops the eldest entry once more than 500 items are held.
	 */
	@Override
	protected boolean removeEldestEntry(Map.Entry eldest) {
		// Keeps at most 500 entries. Together with the chunk index, this bounds how many parsed
		// items stay in memory.
		return this.size() > 500;
	}

}
