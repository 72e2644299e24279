/*
 * An entry backed by a local File, which fromPath creates for a path without an inner-archive
 * colon. The constructors that take a path or a File run parseName, so kind is set from the file's
 * name.
 */
package com.tencent.archiver.entry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class FileEntry extends ArchiveEntry {
	private final File file;

	FileEntry(String fileName) {
		this(new File(fileName));
	}

	public FileEntry() {
		this.file = null;
	}

	@Override
	public String getName() {
		// A directory is named by its full path, a file by its last component only.
		return (isDirectory() ? getPath() : this.file.getName());
	}

	public FileEntry(File file) {
		this.file = file;
		parseName();
	}

	@Override
	public boolean exists() {
		return this.file.exists();
	}

	@Override
	public long size() {
		return this.file.length();
	}

	@Override
	public boolean isDirectory() {
		return this.file.isDirectory();
	}

	@Override
	public String getPath() {
		String r;
		try {
			// The canonical path is the key in the open-entry map; if resolving it fails, the raw
			// path is used.
			r = this.file.getCanonicalPath();
		} catch (Exception e) {
			// ignore
			r = this.file.getPath();
		}
		return r;
	}

	@Override
	public InputStream getInputStream() throws FileNotFoundException {
		return new FileInputStream(this.file);
	}
}
