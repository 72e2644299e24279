package com.quaviza.openxml.model.geometry;

import com.quaviza.ooxml.XmlNode;

/**
 * quadBezTo with a control point and an end point.
 */
public class QuadBezierCommand extends XmlNode {

	/**
	 * Attribute key of the index-th pt child, or null when there is no such point.
	 */
	protected String point(int index, String key) {
		XmlNode pt = getChildAt(index);
		return pt != null ? pt.getAttribute(key) : null;
	}

	public String getX1() {
		return point(0, "x");
	}

	public String getY1() {
		return point(0, "y");
	}

	public String getX2() {
		return point(1, "x");
	}

	public String getY2() {
		return point(1, "y");
	}
}
