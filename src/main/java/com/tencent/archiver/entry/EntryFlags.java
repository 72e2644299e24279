/*
 * Holds a hidden flag, false by default, and a name, null by default.
 */
package com.tencent.archiver.entry;

public class EntryFlags {
	public Boolean hidden = false;
	public String name = null;
}
