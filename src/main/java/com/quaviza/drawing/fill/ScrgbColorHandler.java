/*
 * Reads an scRGB color element into an Outline node and copies the "r", "g" and "b" attributes
 * when present. Child elements are kept by the inherited IndexedValueHandler under keys "0", "1"
 * and so on.
 */
package com.quaviza.drawing.fill;

import com.quaviza.ooxml.theme.Outline;

import org.xml.sax.Attributes;

public class ScrgbColorHandler extends IndexedValueHandler {
	
	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {
		result = new Outline();
		String red = attributes.getValue("r");
		String green = attributes.getValue("g");
		String blue = attributes.getValue("b");
		if (red != null) {
			result.putAttribute("r", red);
		}
		if (green != null) {
			result.putAttribute("g", green);
		}
		if (blue != null) {
			result.putAttribute("b", blue);
		}
	}
}
