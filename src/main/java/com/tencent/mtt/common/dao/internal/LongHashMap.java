/*
 * Hash map keyed by a primitive long, using separate chaining: each bucket holds a singly linked
 * list of entries, and new keys are pushed at the head. The bucket index XORs the high and low 32
 * bits of the key, clears the sign bit and takes it modulo capacity. put doubles the capacity once
 * size passes the threshold, and setCapacity relinks the existing entries into a new table. No
 * locking is done here.
 */
package com.tencent.mtt.common.dao.internal;

import java.util.Arrays;

/**
 * 以 long 为键的 hash map
 */
public final class LongHashMap<T> {

	/**
	 * Number of buckets; it must stay positive, since every index is taken modulo it.
	 */
	private int capacity;
	private int threshold;
	private int size;
	private Entry<T>[] table;

	static final class Entry<T> {
		final long key;
		T value;
		Entry<T> next;

		Entry(long key, T value, Entry<T> next) {
			this.key = key;
			this.value = value;
			this.next = next;
		}
	}

	public LongHashMap() {
		this(16);
	}

	public LongHashMap(int capacity) {
		this.capacity = capacity;

		// The threshold is 4/3 of the capacity, so chains average above one entry before growth:
		// 16 buckets give threshold 21, and the 22nd key doubles the table.
		threshold = (capacity * 4) / 3;
		table = new Entry[capacity];
	}

	/**
	 * 清除所有的entry
	 */
	public void clear() {
		size = 0;
		// The table keeps its length; only the entries are dropped.
		Arrays.fill(table, null);
	}

	public boolean containsKey(long key) {
		// Example: key 0x100000002 folds to 1 ^ 2 = 3, then 3 % 16 = bucket 3.
		int index = (((int) (key ^ (key >>> 32))) & 0x7FFFFFFF) % capacity;
		for (Entry<T> e = table[index]; e != null; e = e.next) {
			if (e.key == key) {
				return true;
			}
		}
		return false;
	}

	public T get(long key) {
		int index = (((int) (key ^ (key >>> 32))) & 0x7FFFFFFF) % capacity;
		for (Entry<T> e = table[index]; e != null; e = e.next) {
			if (e.key == key) {
				return e.value;
			}
		}
		return null;
	}

	public void logStats() {
		int collisions = 0;
		for (Entry<T> entry1 : table) {
			for (Entry<T> entry = entry1; entry != null
					&& entry.next != null; entry = entry.next) {
				collisions++;
			}
		}
	}

	/**
	 * 将指定value写入Map
	 * 
	 * @param key
	 * @param value
	 * @return 该key原先对应的value，没有则为null
	 */
	public T put(long key, T value) {
		int index = (((int) (key ^ (key >>> 32))) & 0x7FFFFFFF) % capacity;
		Entry<T> first = table[index];
		for (Entry<T> entry = first; entry != null; entry = entry.next) {
			// An existing key has its value replaced; size and chain order stay as they were.
			if (entry.key == key) {
				T result = entry.value;
				entry.value = value;
				return result;
			}
		}

		// Prepending makes the new entry the head of its bucket.
		table[index] = new Entry<T>(key, value, first);
		++size;
		if (size > threshold) {
			setCapacity(capacity * 2);
		}

		return null;
	}

	public T remove(long key) {
		int index = (((int) (key ^ (key >>> 32))) & 0x7FFFFFFF) % capacity;
		Entry<T> prev = null;
		Entry<T> entry = table[index];
		while (entry != null) {
			Entry<T> next = entry.next;
			if (entry.key == key) {
				// Removing a bucket's head moves the bucket to its successor.
				if (prev == null) {
					table[index] = next;
				} else {
					prev.next = next;
				}
				--size;
				return entry.value;
			} else {
				prev = entry;
				entry = next;
			}
		}

		return null;
	}

	public void reserveRoom(int space) {
		// Sets the capacity directly, growing or shrinking: space 30 gives 50 buckets and
		// threshold 66.
		int newCapacity = (space * 5) / 3;
		setCapacity(newCapacity);
	}

	/**
	 * 重新设置Bucket大小以及各bucket上的entry
	 * 
	 * @param newCapacity
	 */
	public void setCapacity(int newCapacity) {
		Entry<T>[] newTable = new Entry[newCapacity];
		Entry<T>[] src = table;

		int hash;
		for (int j = 0, len = src.length; j < len; ++j) {
			// Entries are relinked, not copied, at the head of their new bucket, so entries
			// sharing a new bucket come out in reverse order.
			for (Entry<T> entry = src[j]; entry != null;) {
				long key = entry.key;
				hash = (((int) (key ^ (key >>> 32))) & 0x7FFFFFFF)
						% newCapacity;

				Entry<T> next = entry.next;
				entry.next = newTable[hash];
				newTable[hash] = entry;

				entry = next;
			}
		}

		table = newTable;
		capacity = newCapacity;
		// The threshold is recomputed as 4/3 of the new capacity, as in the constructor.
		threshold = (newCapacity * 4) / 3;
	}

	public int size() {
		return size;
	}
}
