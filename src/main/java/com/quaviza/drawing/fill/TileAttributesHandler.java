/*
 * Reads a tile element into a TileProperties node and copies each of "tx", "ty", "sx", "sy",
 * "flip" and "algn" that is present. Child elements are kept by the inherited index-keyed storage.
 */
package com.quaviza.drawing.fill;

import com.quaviza.openxml.model.fill.TileProperties;

import org.xml.sax.Attributes;

public class TileAttributesHandler extends IndexedValueHandler {
	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {
		result = new TileProperties();
		String tx = attributes.getValue("tx");
		String ty = attributes.getValue("ty");
		String sx = attributes.getValue("sx");
		String sy = attributes.getValue("sy");
		String flip = attributes.getValue("flip");
		String algn = attributes.getValue("algn");
		// Each attribute is checked on its own, so an element with only "sx" yields a node with
		// that single attribute.
		if (tx != null) {
			result.putAttribute("tx", tx);
		}
		if (ty != null) {
			result.putAttribute("ty", ty);
		}
		if (sx != null) {
			result.putAttribute("sx", sx);
		}
		if (sy != null) {
			result.putAttribute("sy", sy);
		}
		if (flip != null) {
			result.putAttribute("flip", flip);
		}
		if (algn != null) {
			result.putAttribute("algn", algn);
		}
	}
}
