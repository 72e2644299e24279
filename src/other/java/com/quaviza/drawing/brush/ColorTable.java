/*
 * Holds a version number and a palette array as given, alongside its document.
 */
package com.quaviza.drawing.brush;

import com.quaviza.wmf.device.Picture;

class ColorTable extends StyleBase implements Picture {
	private int version;
	private int[] palette;

	public ColorTable(Document2 document,
			int version, 
			int[] palette){
		super(document);
		this.version = version;
		this.palette = palette;
	}
}
