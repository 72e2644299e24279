/*
 * Builds a ColorPalette node for the colors element. It recognizes only indexedColors, which
 * IndexedColorsHandler parses, and other children go to the spare handler. handleEnd stores each
 * non-null child result under its element name, and the palette itself keeps no attributes.
 */
package com.quaviza.reader.styles;

import com.quaviza.opc.ElementNode;
import com.quaviza.spreadsheet.style.ColorPalette;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class ColorsHandler extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String name, Attributes attributes) {
		if (localName.equalsIgnoreCase("indexedColors")) {
			child = new IndexedColorsHandler();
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
		result = new ColorPalette();
	}

	@Override
	public void handleEnd(String uri, String localName, String name) {
		ElementNode object = child.getResult();
		if (object != null) {
			result.putChild(localName, object);
		}
	}
}
