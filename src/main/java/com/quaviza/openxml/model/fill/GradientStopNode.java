/*
 * Gives the gs position unparsed; for example, 50000 is halfway along.
 */
package com.quaviza.openxml.model.fill;

import com.quaviza.ooxml.XmlNode;

/**
 * gs of a gradient stop list; pos in 100000ths.
 */
public class GradientStopNode extends XmlNode {

	public String getPosition() {
		return getAttribute("pos");
	}
}
