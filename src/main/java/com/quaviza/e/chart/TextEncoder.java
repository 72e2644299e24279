/*
 * Three small helpers for reading workbook parts: filling a byte buffer from a stream, pulling the
 * number out of a relationship id, and turning a column number into its letters.
 */
package com.quaviza.e.chart;

import java.io.IOException;
import java.io.InputStream;

public class TextEncoder {
	/**
	 * Reads len bytes into data; stops early only at the end of the stream.
	 */
	public static int readFully(InputStream input, byte[] data, int len) throws IOException {
		int total = 0;
		while (total < len) {
			// Each read continues from the current total and asks only for the bytes still
			// missing.
			int read = input.read(data, total, len - total);
			if (read == -1) {
				break;
			}
			total += read;
		}
		return total;
	}

	/**
	 * The number in a relationship id: "rId12" gives 12; text without digits gives -1.
	 */
	public static int parseInt(String text) {
		if (text == null) {
			return -1;
		}
		int value = 0;
		boolean found = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= '0' && c <= '9') {
				// Only the first run of digits counts, so "r12x3" gives 12.
				value = value * 10 + (c - '0');
				found = true;
			} else if (found) {
				break;
			}
		}
		return found ? value : -1;
	}

	/**
	 * Column letters of a 1-based column number: 1 gives "A", 27 gives "AA".
	 */
	public static String toText(int column) {
		StringBuilder sb = new StringBuilder();
		while (column > 0) {
			// Subtracting 1 first gives base 26 with no zero digit. For 28, rem is 1 ('B'), then
			// column becomes 1 and gives 'A', so the result is "AB". A column of 0 or less gives
			// "".
			int rem = (column - 1) % 26;
			sb.insert(0, (char) ('A' + rem));
			column = (column - 1) / 26;
		}
		return sb.toString();
	}
}
