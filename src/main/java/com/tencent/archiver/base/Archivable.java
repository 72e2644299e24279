/*
 * Adds a name and a size to InputStreamSource, which it extends.
 */
package com.tencent.archiver.base;

import com.tencent.archiver.entry.InputStreamSource;

/**
 * A named thing with a size whose bytes can be read: a plain file or an entry of an archive.
 */
public interface Archivable extends InputStreamSource {
	public String getName();

	public long size();
}
