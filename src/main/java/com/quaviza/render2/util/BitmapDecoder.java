/*
 * Turns raw bitmap bytes into an Android Bitmap, first adding the 14-byte file header
 * BitmapFactory needs when the data has none.
 */
package com.quaviza.render2.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {
	/**
	 * Decodes a device independent bitmap: infoSize bytes of BITMAPINFO followed by the bits. When
	 * fileHeader is false a BITMAPFILEHEADER is put in front so the bitmap decoder can read it.
	 */
	public static Bitmap decode(byte[] data, boolean fileHeader, int infoSize) {
		if (fileHeader) {
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		// Both the file size and the bits offset count the 14 header bytes: 1000 data bytes with
		// infoSize 40 give a size of 1014 and the bits at offset 54.
		int size = data.length + 14;
		int offset = infoSize + 14;
		byte[] bmp = new byte[size];
		bmp[0] = 'B';
		bmp[1] = 'M';
		// Bytes 6 to 9 stay zero, as the new array starts zeroed.
		writeInt(bmp, 2, size);
		writeInt(bmp, 10, offset);
		System.arraycopy(data, 0, bmp, 14, data.length);
		return BitmapFactory.decodeByteArray(bmp, 0, bmp.length);
	}

	/**
	 * Writes value low byte first, four bytes long, as the header fields are laid out.
	 */
	private static void writeInt(byte[] buffer, int offset, int value) {
		buffer[offset] = (byte) value;
		buffer[offset + 1] = (byte) (value >> 8);
		buffer[offset + 2] = (byte) (value >> 16);
		buffer[offset + 3] = (byte) (value >> 24);
	}
}
