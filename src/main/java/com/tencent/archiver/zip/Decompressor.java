/*
 * An abstract stream-like reader for one zip entry's compressed data. create picks the
 * implementation from the header's compression method, 0 for stored and 8 for deflate, and throws
 * ZipFormatException for any other. available returns -1 unless a subclass overrides it.
 */
package com.tencent.archiver.zip;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.Queue;

public abstract class Decompressor {
	private static Queue pool = new LinkedList();

	protected Decompressor() {
	}

	static void closeQuietly(Decompressor decompressor) {
		try {
			decompressor.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	static Decompressor create(InputStream in, EntryHeader header)
			throws IOException {
		Decompressor r;
		switch (header.compressionMethod) {
		case 0: // stored
			r = new StoredDecompressor(in, header);
			break;

		case 8: // deflated
			r = new InflaterDecompressor(in, header);
			break;

		default:
			throw new ZipFormatException("Unsupported method of compression");
		}

		return r;
	}

	static boolean isSupported(EntryHeader entryHeader) {
		// Accepts 0, 8 and 9, while create builds a decompressor only for 0 and 8.
		boolean r = false;
		switch (entryHeader.compressionMethod) {
		case 0:
		case 8:
		case 9:
			r = true;
			break;
		}
		return r;
	}

	public int available() {
		return -1;
	}

	public abstract int read(byte[] b, int off, int len) throws IOException;

	public abstract void close() throws IOException;

	public abstract int read() throws IOException;

	public abstract long skip(long n) throws IOException;
}
