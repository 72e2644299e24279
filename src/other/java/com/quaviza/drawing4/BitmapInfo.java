/*
 * Wraps a BitmapHeader that is read from the given ByteReader during construction, and toString
 * puts a label in front of the header's own text.
 */
package com.quaviza.drawing4;

import com.quaviza.binary.ByteReader;

import java.io.IOException;

public class BitmapInfo {
	private BitmapHeader info;

	public BitmapInfo(ByteReader src) throws IOException {
		info = new BitmapHeader(src);
	}
	public String toString(){
		return    "  BitmapInfo \n "
		+info.toString();
		
	}
	/**
	 * @return the info
	 */
	public BitmapHeader getInfo2() {
		return info;
	}
	
}
