/*
 * Reads an HSL color element into a SchemeColor node and copies "hue", "sat" and "lum" when
 * present. Child elements are stored by the inherited IndexedValueHandler under keys "0", "1" and
 * so on.
 */
package com.quaviza.drawing.fill;

import com.quaviza.ooxml.theme.SchemeColor;

import org.xml.sax.Attributes;

public class HslColorHandler extends IndexedValueHandler {

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {
		result = new SchemeColor();
		String hue = attributes.getValue("hue");
		String sat = attributes.getValue("sat");
		String lum = attributes.getValue("lum");
		if (hue != null) {
			result.putAttribute("hue", hue);
		}
		if (sat != null) {
			result.putAttribute("sat", sat);
		}
		if (lum != null) {
			result.putAttribute("lum", lum);
		}
	}
}
