/*
 * Reads the four points of an elliptic arc straight from attributes x1 through y4. Unlike the
 * other path commands, it does not read them from pt children.
 */
package com.quaviza.openxml.model.geometry;

import com.quaviza.ooxml.XmlNode;

/**
 * Elliptic arc given by its bounding box (1, 2), start point (3) and end point (4).
 */
public class EclipseArcCommand extends XmlNode {

	/**
	 * Public and false by default; this class never reads it.
	 */
	public boolean clockwise = false;

	public String getX1() {
		return getAttribute("x1");
	}

	public String getY1() {
		return getAttribute("y1");
	}

	public String getX2() {
		return getAttribute("x2");
	}

	public String getY2() {
		return getAttribute("y2");
	}

	public String getX3() {
		return getAttribute("x3");
	}

	public String getY3() {
		return getAttribute("y3");
	}

	public String getX4() {
		return getAttribute("x4");
	}

	public String getY4() {
		return getAttribute("y4");
	}
}
