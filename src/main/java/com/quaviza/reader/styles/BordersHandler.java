/*
 * Collects the border list. Each border element is parsed by its own BordersElementHandler, and
 * the non-null results are added with addChild rather than keyed by name, since every entry shares
 * the element name border. The count attribute is kept as text and is not checked against the
 * number of borders read.
 */
package com.quaviza.reader.styles;

import com.quaviza.opc.ElementNode;
import com.quaviza.spreadsheet.style.BorderList;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class BordersHandler extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String name, Attributes attributes) {
		if (localName.equalsIgnoreCase("border")) {
			child = new BordersElementHandler();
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
		result = new BorderList();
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
