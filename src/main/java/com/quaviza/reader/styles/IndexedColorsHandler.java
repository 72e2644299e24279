/*
 * Builds the IndexedColors list of a palette. Each rgbColor child is parsed by ColorHandler into a
 * StyleColor, and non-null results are added with addChild rather than keyed, because every entry
 * shares the name rgbColor. Other children go to the spare handler, and the element's own
 * attributes are ignored.
 */
package com.quaviza.reader.styles;

import com.quaviza.opc.ElementNode;
import com.quaviza.spreadsheet.style.IndexedColors;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class IndexedColorsHandler extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String name, Attributes attributes) {
		if (localName.equalsIgnoreCase("rgbColor")) {
			child = new ColorHandler();
			child.begin(uri, localName, name, attributes);
		}
		else {
			child = getSpareChild();
			child.begin(uri, localName, name, attributes);
		}
	}

	@Override
	public void handleText(char[] buffer, int start, int length) {
	}

	@Override
	public void openResult(String uri, String localName, String name, Attributes attributes) {
		result = new IndexedColors();
	}

	@Override
	public void handleEnd(String uri, String localName, String name) {
		ElementNode object = child.getResult();
		if (object != null) {
			result.addChild(object);
		}
	}
}
