/*
 * Keeps a byte array as given, tied to its document.
 */
package com.quaviza.drawing.brush;

import com.quaviza.wmf.device.Glyph;

public class RawData extends StyleBase implements Glyph {
	private byte[] data;

	public RawData(Document2 document,
			int size, 
			byte[] data){
		super(document);
		this.data = data;
	}

}
