/*
 * Inflates raw deflate data through an InflaterInputStream whose Inflater uses nowrap, so no zlib
 * header or trailer is expected. It counts the bytes produced against the header's size limit.
 * reset can re-point the object at a new stream; it first closes the previous inflater, which also
 * closes that inflater's underlying stream.
 */
package com.tencent.archiver.zip;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

class InflaterDecompressor extends Decompressor {
	private InflaterInputStream inflater;
	private int sizeLimit;
	private long bytesWritten;

	public InflaterDecompressor(InputStream compressedStream,
                                EntryHeader header) throws IOException {
		bytesWritten = 0;
		sizeLimit = 0;
		inflater = null;
		reset(compressedStream, header);
	}

	void reset(InputStream compressedStream, EntryHeader header)
			throws IOException {
		if (inflater != null) {
			inflater.close();
			inflater = null;
		}
		bytesWritten = 0;
		// The buffer size is the limit clamped to 1024..65535: a limit of 500 gives 1024, 100000
		// gives 65535, and zero or a negative limit gives 1024.
		int size = Math.max(1024, (int) Math.min(header.sizeLimit, 65535L));
		// 使用的是原生的ZLIB
		inflater = new InflaterInputStream(compressedStream, new Inflater(true),
				size);

		sizeLimit = header.sizeLimit;
		// A non-positive limit means unbounded and is stored as Integer.MAX_VALUE.
		if (sizeLimit <= 0)
			sizeLimit = Integer.MAX_VALUE;
	}

	@Override
	public int available() {
		int r = 0;
		try {
			// InflaterInputStream.available returns 0 only once the end is reached, so this gives
			// the bytes left under the limit: 700 with a limit of 1000 after 300 are read.
			if (inflater.available() != 0)
				r = (int) (sizeLimit - bytesWritten);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return r;
	}

	@Override
	public synchronized int read(byte[] buffer, int offset, int count)
			throws IOException {
		int num = 0;
		if (buffer == null) {
			return 0;
		} else {
			if (inflater == null)
				throw new IOException();

			num = inflater.read(buffer, offset, count);

			if (num != -1)
				bytesWritten += num;
		}
		return num;
	}

	@Override
	public int read() {
		return ((this.sizeLimit <= 0) ? -1 : 0);
	}

	@Override
	public synchronized void close() throws IOException {
		if (inflater != null) {
			inflater.close();
			inflater = null;
		}
	}

	@Override
	public long skip(long bytesToSkip) throws IOException {
		if (bytesToSkip < 0) {
			throw new IOException("DeflatingDecompressor:skip err");
		}

		// The skip is clamped to the bytes left under the limit; skipped bytes are not added to
		// bytesWritten.
		if (bytesToSkip > sizeLimit - bytesWritten) {
			bytesToSkip = sizeLimit - bytesWritten;
		}

		return inflater.skip(bytesToSkip);
	}
}
