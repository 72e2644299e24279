/*
 * Base for file and in-archive entries addressed by path strings, where a colon separates an
 * archive's path from a path inside it. fromPath resolves such strings and reuses any entry that
 * setCached(true) registered in the shared static map; close and setCached(false) remove it again.
 * parseName derives kind from the extension, and kind then routes close, list and getFlags.
 */
package com.tencent.archiver.entry;

import android.text.TextUtils;

import com.tencent.archiver.base.Archivable;
import com.tencent.archiver.base.EntryHandler;
import com.tencent.archiver.zip.ZipEntry;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public abstract class ArchiveEntry implements Archivable {
	private static final HashMap openEntries = new HashMap();
	private EntryState header;
	public boolean dirty = false;
	protected String label = "";
	public EntryHandler handler = null;
	protected Object tag = null;
	private boolean cached;
	protected int kind;
	protected boolean initialized;
	private String baseName;
	private String extension;

	protected void parseName() {
		String fileName = getName();
		int pos;
		if (!TextUtils.isEmpty(fileName)) {
			pos = fileName.lastIndexOf('.');
			// The extension is interned so that the == comparisons below match the interned
			// literals; a leading dot, as in ".profile", gives an empty extension.
			extension = ((pos <= 0) ? "" : fileName.substring(pos + 1)
					.toLowerCase(Locale.US).intern());
			baseName = fileName.substring(fileName.lastIndexOf('/') + 1);
		}

		// Mapping: zip, xlsx, docx, pptx and any unlisted extension give 256; tar gives 512; rar
		// gives 1024; 7z, gz and bz2 give 4096. On a first call, an empty name leaves extension
		// null, which also gives 256.
		if (extension != "zip" && extension != "xlsx" && extension != "docx"
				&& extension != "pptx") {
			if (extension == "tar") {
				kind = 512;
			} else if (extension == "rar") {
				kind = 1024;
			} else if (extension == "7z") {
				kind = 4096;
			} else if ((extension == "gz") || (extension == "bz2")) {
				kind = 4096;
			} else {
				kind = 256;
			}
		} else {
			kind = 256;
		}

		header = new EntryState();
	}

	public static ArchiveEntry fromPath(String path) {
		if (path == null)
			return null;

		ArchiveEntry r = (ArchiveEntry) openEntries.get(path);
		if (r == null) {
			int pos = path.lastIndexOf(':');
			// A colon at index 0 or 1 does not split, so "C:x" stays a FileEntry.
			// "/s/a.zip:d/b.txt" becomes a nested "d/b.txt" inside fromPath("/s/a.zip"), recursing
			// for deeper levels. The result is not registered here and may be null.
			if (pos > 1)
				r = NestedEntry.create(
						fromPath(path.substring(0, pos)),
						path.substring(pos + 1)			);
			else
				r = new FileEntry(path);
		}

		return r;
	}

	public abstract String getPath();

	public final int getFlags() {
		return NestedEntry.flagsOf(this);
	}

	public abstract boolean exists();

	public abstract boolean isDirectory();

	public void close() {
		if ((kind & 0x100) != 0)
			ZipEntry.closeArchive(this);
		else if ((kind & 0x400) != 0) {
		} else if ((kind & 0x200) != 0) {
		} else if ((kind & 0x1000) != 0) {
		}

		setCached(false);

		this.initialized = true;
	}

	public final boolean isArchive() {
		return ((this.kind & 0xFF00) != 0);
	}

	protected List listChildren() {
		return Collections.emptyList();
	}

	public final List list() {
		if (this.exists()) {
			// Directories are checked before archive kind, so a folder whose name ends in an
			// archive extension lists its children.
			if (this.isDirectory()) {
				return listChildren();
			} else if (this.isArchive()) {
				return NestedEntry.listEntries(this);
			}
		}
		return Collections.emptyList();
	}

	@Override
	public abstract String getName();

	public boolean isCached() {
		return this.cached;
	}

	/**
	 * The map is keyed by getPath(), so the path must stay the same between registering and
	 * removing.
	 */
	public void setCached(boolean cached) {
		this.cached = cached;
		if (cached) {
			openEntries.put(getPath(), this);
		} else {
			openEntries.remove(getPath());
		}
	}
}
