/*
 * Builds a BorderEdge node for one side of a border. openResult records the style attribute, and a
 * nested color element is parsed by ColorHandler. handleEnd attaches each child's non-null result
 * under that child's element name. Other child elements go to the spare child handler.
 */
package com.quaviza.reader.styles;

import com.quaviza.opc.ElementNode;
import com.quaviza.spreadsheet.style.BorderEdge;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class BorderSideHandler extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String name, Attributes attributes) {
		if (localName.equalsIgnoreCase("color")) {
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
		result = new BorderEdge();
		String value = null;
		// The style value is copied as given, with no check against known line styles, and a side
		// without the attribute gets no style entry.
		value = attributes.getValue("style");
		if (value != null) result.putAttribute("style", value);
	}

	@Override
	public void handleEnd(String uri, String localName, String name) {
		ElementNode object = child.getResult();
		if (object != null) {
			result.putChild(localName, object);
		}
	}
}
