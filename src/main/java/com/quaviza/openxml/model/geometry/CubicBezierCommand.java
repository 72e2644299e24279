/*
 * Reads the three points of a cubic Bezier segment from its pt children by position. Index 0 and 1
 * are the control points and index 2 is the end, so the children must stay in document order.
 */
package com.quaviza.openxml.model.geometry;

import com.quaviza.ooxml.XmlNode;

/**
 * cubicBezTo with two control points and an end point.
 */
public class CubicBezierCommand extends XmlNode {

	/**
	 * Attribute key of the index-th pt child, or null when there is no such point.
	 */
	protected String point(int index, String key) {
		// A missing child makes both coordinates of that point null rather than throwing.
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

	public String getX3() {
		return point(2, "x");
	}

	public String getY3() {
		return point(2, "y");
	}
}
