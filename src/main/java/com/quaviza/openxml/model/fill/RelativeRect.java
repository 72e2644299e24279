/*
 * Gives each inset as its unparsed attribute string; for example, l of 25000 puts the left edge a
 * quarter of the way in.
 */
package com.quaviza.openxml.model.fill;

import com.quaviza.ooxml.XmlNode;

/**
 * Rectangle of insets (l, t, r, b) in 100000ths.
 */
public class RelativeRect extends XmlNode {

	public String getLeft() {
		return getAttribute("l");
	}

	public String getTop() {
		return getAttribute("t");
	}

	public String getRight() {
		return getAttribute("r");
	}

	public String getBottom() {
		return getAttribute("b");
	}
}
