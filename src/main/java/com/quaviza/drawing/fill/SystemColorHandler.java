/*
 * Reads a system color element into an EffectList node and copies "val" and "lastClr" when
 * present. Child elements are kept by the inherited index-keyed storage.
 */
package com.quaviza.drawing.fill;

import com.quaviza.ooxml.theme.EffectList;

import org.xml.sax.Attributes;

public class SystemColorHandler extends IndexedValueHandler {
	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {
		result = new EffectList();
		String val = attributes.getValue("val");
		String lastClr = attributes.getValue("lastClr");
		if (val != null) {
			result.putAttribute("val", val);
		}
		if (lastClr != null) {
			result.putAttribute("lastClr", lastClr);
		}
	}
}
