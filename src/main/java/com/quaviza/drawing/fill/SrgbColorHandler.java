/*
 * Reads an sRGB color element into a PatternFill node with its "val" attribute. Child elements are
 * kept by the inherited index-keyed storage.
 */
package com.quaviza.drawing.fill;

import com.quaviza.ooxml.theme.PatternFill;

import org.xml.sax.Attributes;

public class SrgbColorHandler extends IndexedValueHandler {

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {
		result = new PatternFill();
		String val = attributes.getValue("val");
		result.putAttribute("val", val);
	}
}
