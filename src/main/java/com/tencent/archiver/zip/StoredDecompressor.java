/*
 * Passes stored bytes through unchanged while counting down what is left, so reads end at
 * sizeLimit whatever the wrapped stream still holds.
 */
package com.tencent.archiver.zip;

import java.io.IOException;
import java.io.InputStream;

/**
 * Method 0: the data is the entry itself, sizeLimit bytes long.
 */
class StoredDecompressor extends Decompressor {
	private InputStream in;
	private long remaining;

	public StoredDecompressor(InputStream in, EntryHeader header) {
		this.in = in;
		this.remaining = header.sizeLimit;
	}

	@Override
	public int available() {
		return (int) remaining;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (remaining <= 0) {
			return -1;
		}
		// Asks for at most the bytes left. A 0 or -1 from the wrapped stream leaves the count
		// unchanged.
		int n = in.read(b, off, (int) Math.min(len, remaining));
		if (n > 0) {
			remaining -= n;
		}
		return n;
	}

	@Override
	public int read() throws IOException {
		if (remaining <= 0) {
			return -1;
		}
		int r = in.read();
		if (r >= 0) {
			remaining--;
		}
		return r;
	}

	@Override
	public long skip(long n) throws IOException {
		// Skip is capped by the bytes left in the same way.
		long skipped = in.skip(Math.min(n, remaining));
		remaining -= skipped;
		return skipped;
	}

	@Override
	public void close() throws IOException {
		in.close();
	}
}
