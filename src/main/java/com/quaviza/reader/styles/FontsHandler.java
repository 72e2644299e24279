/*
 * Collects the font list. Each font element goes to a new FontHandler, and non-null results are
 * added with addChild rather than keyed, since every entry is named font. Other children go to the
 * spare handler, and the count attribute is kept as raw text without being checked against the
 * fonts read.
 */
package com.quaviza.reader.styles;

import com.quaviza.opc.ElementNode;
import com.quaviza.spreadsheet.style.Fonts;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class FontsHandler extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String name, Attributes attributes) {
		if (localName.equalsIgnoreCase("font")) {
			child = new FontHandler();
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
		result = new Fonts();
		String value = null;
		value = attributes.getValue("count");
		if (value != null) result.putAttribute("count", value);
	}

	@Override
	public void handleEnd(String uri, String localName, String name) {
		ElementNode object = child.getResult();
		if (object != null) {
			result.addChild(object);
		}
	}
}
