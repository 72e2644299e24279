/*
 * Gives an arcTo's radii and angles as raw strings, which GeometryBuilder resolves through toX,
 * toY and toAngle.
 */
package com.quaviza.openxml.model.geometry;

import com.quaviza.ooxml.XmlNode;

/**
 * arcTo: radii and angles as guide names or numbers.
 */
public class ArcToCommand extends XmlNode {

	public String getWr() {
		return getAttribute("wR");
	}

	public String getHr() {
		return getAttribute("hR");
	}

	public String getStAng() {
		return getAttribute("stAng");
	}

	public String getSwAng() {
		return getAttribute("swAng");
	}
}
