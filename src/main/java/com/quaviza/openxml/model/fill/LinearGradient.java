/*
 * Gives the ang attribute unparsed; for example, 5400000 is 90 degrees.
 */
package com.quaviza.openxml.model.fill;

import com.quaviza.ooxml.XmlNode;

/**
 * lin of a gradient fill; ang in 60000ths of a degree.
 */
public class LinearGradient extends XmlNode {

	public String getAngle() {
		return getAttribute("ang");
	}
}
