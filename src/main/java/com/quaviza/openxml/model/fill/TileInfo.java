/*
 * Gives a picture fill's tile alignment, flip, offsets and scales as raw attribute strings.
 * Nothing is parsed and no defaults are applied here.
 */
package com.quaviza.openxml.model.fill;

import com.quaviza.ooxml.XmlNode;

/**
 * tile of a picture fill.
 */
public class TileInfo extends XmlNode {

	public String getAlignment() {
		return getAttribute("algn");
	}

	public String getFlip() {
		return getAttribute("flip");
	}

	public String getOffsetX() {
		return getAttribute("tx");
	}

	public String getOffsetY() {
		return getAttribute("ty");
	}

	public String getScaleX() {
		return getAttribute("sx");
	}

	public String getScaleY() {
		return getAttribute("sy");
	}
}
