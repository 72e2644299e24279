/*
 * Reads a scheme color element into a GradientFill node and copies "val" when present. Child
 * elements are kept by the inherited index-keyed storage.
 */
package com.quaviza.drawing.fill;

import com.quaviza.ooxml.theme.GradientFill;

import org.xml.sax.Attributes;

public class SchemeColorHandler extends IndexedValueHandler {

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {
		result = new GradientFill();
		String val = attributes.getValue("val");
		if (val != null) {
			result.putAttribute("val", val);
		}
	}
}
