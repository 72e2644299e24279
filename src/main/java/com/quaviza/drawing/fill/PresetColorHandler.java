/*
 * Reads a preset color element into a SolidFill node and copies "val" when present. Child elements
 * are kept by the inherited index-keyed storage.
 */
package com.quaviza.drawing.fill;

import com.quaviza.ooxml.theme.SolidFill;

import org.xml.sax.Attributes;

public class PresetColorHandler extends IndexedValueHandler {
	
	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {
		result = new SolidFill();
		String val = attributes.getValue("val");
		if (val != null) {
			result.putAttribute("val", val);
		}
	}
}
