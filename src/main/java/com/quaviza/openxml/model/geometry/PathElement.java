/*
 * Gives a path's attributes, with w and h parsed to longs.
 */
package com.quaviza.openxml.model.geometry;

import com.quaviza.ooxml.XmlNode;

/**
 * path: width, height, fill mode and stroke flag, with its commands in document order.
 */
public class PathElement extends XmlNode {

	/**
	 * Name of the drawing the contour of this path belongs to; null for shape geometry.
	 */
	public String tag = null;

	public long getPathWidth() {
		// A missing or non-integer w gives 0, which GeometryBuilder.toX treats as no scaling.
		return parseLong(getAttribute("w"));
	}

	public long getPathHeight() {
		return parseLong(getAttribute("h"));
	}

	public String getFillMode() {
		return getAttribute("fill");
	}

	public boolean isStroked() {
		String stroke = getAttribute("stroke");
		// A missing stroke attribute means stroked. Only "0" or "false" in any case turns it off,
		// so for example "no" stays stroked.
		return stroke == null || !(stroke.equals("0") || stroke.equalsIgnoreCase("false"));
	}

	private static long parseLong(String s) {
		if (s == null)
			return 0;
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
