/*
 * Stream helpers: copy() moves bytes through a 4 KB buffer until end of stream and returns the
 * total, or -1 for null input, and readBytes() collects a whole stream into a byte array.
 */
package com.tencent.FileManager.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {

	public static int copyCapped(InputStream input, OutputStream output)
			throws IOException {
		long count = copy(input, output);
		// Totals beyond Integer.MAX_VALUE return -1 rather than a wrapped negative count.
		if (count > 2147483647L)
			return -1;
		return (int) count;
	}

	public static byte[] readBytes(InputStream inputStream) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copyCapped(inputStream, out);
		return out.toByteArray();
	}

	public static long copy(InputStream input, OutputStream output)
			throws IOException {
		if (input != null) {
			byte[] buffer = new byte[4096];
			long count = 0L;
			int n = 0;
			while (-1 != (n = input.read(buffer))) {
				output.write(buffer, 0, n);
				count += n;
			}
			return count;
		}
		return -1;
	}
}
