/*
 * A draw element holding a bitmap's raw bytes and its bounds, both stored as given.
 */
package com.quaviza.drawing4;

import com.quaviza.render2.ParsedDocument;

public class BitmapItem extends DrawElement implements ParsedDocument {

	private Bounds bounds;
	private byte[] bytes;
	
	public BitmapItem(DrawContext owner, Bounds bounds, byte[] bytes) {
		super(owner);
		this.bounds = bounds;
		this.bytes = bytes;
	}
	
}
