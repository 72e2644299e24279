/*
 * An entry inside another entry, named by the parent's path, a colon and a normalized inner path.
 * The static helpers dispatch on the parent's kind. Only kind 256 reaches ZipEntry; any other kind
 * yields null, an empty list or flags of -1.
 */
package com.tencent.archiver.entry;

import com.tencent.archiver.zip.ZipEntry;

import java.util.Collections;
import java.util.List;

public abstract class NestedEntry extends ArchiveEntry {
	protected final ArchiveEntry parent;
	protected final String innerPath;
	public static int maxBufferSize = 2097152;

	public static String normalizePath(String innerPath) {
		while (innerPath.startsWith("./")) {
			innerPath = innerPath.substring(2);
		}
		int i = 0;
		// Example: "./a/./b/../c" loses its leading "./"; then "/./" becomes "/", giving
		// "a/b/../c"; then "b/.." collapses, giving "a/c". With no slash before it, "b/../c"
		// returns "c".
		do {
			i = innerPath.lastIndexOf("/./");
			if (i == -1)
				break;
			innerPath = innerPath.substring(0, i) + innerPath.substring(i + 2);
		} while (true);

		while ((i = innerPath.indexOf("/../")) > 0) {
			int j = innerPath.lastIndexOf('/', i - 1);
			if (j == -1)
				return innerPath.substring(i + 4);
			innerPath = innerPath.substring(0, j) + innerPath.substring(i + 3);
		}

		return innerPath;
	}

	public static NestedEntry create(ArchiveEntry archive,
                                     String innerPath) {
		NestedEntry r = null;
		if (archive != null) {
			innerPath = normalizePath(innerPath);
			switch (archive.kind & 0xff00) {
			case 256:
				r = new ZipEntry(archive, innerPath);
				break;
			}
		}
		return r;
	}

	static List listEntries(ArchiveEntry parent) {
		List r = Collections.emptyList();
		switch (parent.kind & 0xff00) {
		case 256:
			r = ZipEntry.listEntries(parent);
			break;
		}
		return r;
	}

	static int flagsOf(ArchiveEntry entry) {
		int r = 0xffffffff;
		switch (entry.kind & 0xff00) {
		case 256:
			r = ZipEntry.flagsOf(entry);
			break;
		}

		// A non-archive directory always reports 8, whatever the switch returned.
		if (!entry.isArchive() && entry.isDirectory())
			r = 8;

		return r;
	}

	protected NestedEntry(ArchiveEntry parent, String innerPath) {
		this.parent = parent;
		this.innerPath = innerPath;
		this.initialized = false;
		// parseName reads getName, which is the inner path, so kind comes from the inner name's
		// extension.
		parseName();
	}

	@Override
	public String getPath() {
		return parent.getPath() + ":" + innerPath;
	}

	/**
	 * Does nothing: unlike the base close, a nested entry neither closes a zip archive nor leaves
	 * the open-entry map.
	 */
	@Override
	public void close() {

	}

	@Override
	public String getName() {
		return innerPath;
	}

	public ArchiveEntry getParent() {
		return parent;
	}
}
