/*
 * Holds a bitmap header and its raw bytes; DrawContext.applyElement selects it as the state's
 * border and clears the brush.
 */
package com.quaviza.drawing4;

import com.quaviza.render2.ParsedDocument;

public class BitmapItem extends DrawElement implements ParsedDocument
{
	private BitmapHeader source;
	private byte[] bytes;

	public BitmapItem(DrawContext canvas, BitmapHeader header, byte[] bytes)
	{
		super(canvas);
		this.source = header;
		this.bytes = bytes;
	}
}
