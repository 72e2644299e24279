/*
 * Reads a device-independent bitmap's info header from a ByteReader in the constructor, one field
 * at a time in stream order. The values are kept only for toString, which prints them as
 * name=value pairs.
 */
package com.quaviza.drawing4;

import com.quaviza.binary.ByteReader;

import java.io.IOException;

/**
 * BITMAPINFOHEADER of a device independent bitmap.
 */
public class BitmapHeader
{
	private int size;
	private int width;
	private int height;
	private int planes;
	private int bitCount;
	private int compression;
	private int sizeImage;
	private int xPelsPerMeter;
	private int yPelsPerMeter;
	private int clrUsed;
	private int clrImportant;

	public BitmapHeader(ByteReader reader) throws IOException
	{
		// The reads must follow the stream order: three ints, planes and bitCount as unsigned
		// 16-bit values, then six more ints. In this layout a positive height marks bottom-up
		// rows.
		this.size = reader.readInt();
		this.width = reader.readInt();
		this.height = reader.readInt();
		this.planes = reader.readUnsignedShort();
		this.bitCount = reader.readUnsignedShort();
		this.compression = reader.readInt();
		this.sizeImage = reader.readInt();
		this.xPelsPerMeter = reader.readInt();
		this.yPelsPerMeter = reader.readInt();
		this.clrUsed = reader.readInt();
		this.clrImportant = reader.readInt();
	}

	@Override
	public String toString()
	{
		return "size=" + size + " width=" + width + " height=" + height + " planes=" + planes + " bitCount=" + bitCount
				+ " compression=" + compression + " sizeImage=" + sizeImage + " xPelsPerMeter=" + xPelsPerMeter
				+ " yPelsPerMeter=" + yPelsPerMeter + " clrUsed=" + clrUsed + " clrImportant=" + clrImportant;
	}
}
