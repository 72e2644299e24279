/*
 * Collects the fill list. Each fill element gets a new FillHandler, and the non-null results are
 * added with addChild rather than keyed, because every entry has the same element name. Other
 * children go to the spare handler, and the count attribute is copied as text without being
 * compared with the number of fills read.
 */
package com.quaviza.reader.styles;

import com.quaviza.opc.ElementNode;
import com.quaviza.spreadsheet.style.Fills;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class FillsHandler extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String name, Attributes attributes) {
		if (localName.equalsIgnoreCase("fill")) {
			child = new FillHandler();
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
		result = new Fills();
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
