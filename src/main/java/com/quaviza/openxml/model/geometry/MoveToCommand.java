/*
 * Reads a path's start point from its first pt child; both coordinates are null when that child is
 * missing.
 */
package com.quaviza.openxml.model.geometry;

import com.quaviza.ooxml.XmlNode;

/**
 * moveTo with one pt.
 */
public class MoveToCommand extends XmlNode {

	/**
	 * Attribute key of the index-th pt child, or null when there is no such point.
	 */
	protected String point(int index, String key) {
		XmlNode pt = getChildAt(index);
		return pt != null ? pt.getAttribute(key) : null;
	}

	public String getX() {
		return point(0, "x");
	}

	public String getY() {
		return point(0, "y");
	}
}
