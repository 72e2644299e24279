/*
 * Opens a read-only RandomAccessFile already positioned at the given offset and reads forward
 * until closed.
 */
package com.tencent.archiver.zip;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads an archive file from a given offset on.
 */
public class ArchiveSource {
	private final RandomAccessFile file;

	public ArchiveSource(File archive, long offset) throws IOException {
		file = new RandomAccessFile(archive, "r");
		file.seek(offset);
	}

	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	/**
	 * Fills len bytes unless the file ends first.
	 */
	public int read(byte[] b, int off, int len) throws IOException {
		int total = 0;
		while (total < len) {
			// Loops because a single RandomAccessFile.read may return fewer bytes than asked.
			int n = file.read(b, off + total, len - total);
			if (n < 0) {
				break;
			}
			total += n;
		}
		// A short count means the file ended. -1 comes back only when nothing was read and len is
		// above 0; len 0 gives 0.
		return (total == 0 && len > 0) ? -1 : total;
	}

	public void close() throws IOException {
		file.close();
	}
}
