/*
 * Holds one EntryFlags, created with its defaults when the state is built.
 */
package com.tencent.archiver.entry;

public class EntryState {
	private EntryFlags flags;

	public EntryState() {
		flags = new EntryFlags();
	}
}
