/*
 * Builds one Font node from a font element. Only color gets a child handler (ColorHandler), whose
 * result handleEnd attaches. handleStart turns every other property element into a plain
 * ElementNode that holds its val attribute and stores it under the element's own name.
 */
package com.quaviza.reader.styles;

import com.quaviza.opc.ElementNode;
import com.quaviza.spreadsheet.style.Font;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class FontHandler extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String name, Attributes attributes) {
		if (localName.equalsIgnoreCase("color")) {
			child = new ColorHandler();
			child.begin(uri, localName, name, attributes);
		}
		else {
			// other font properties are stored directly with their "val" attribute
			ElementNode object = new ElementNode();
			// A property element written without val is still stored, with its value left unset,
			// so its presence alone can be detected.
			String value = attributes.getValue("val");
			if (value != null) object.value = value;
			result.putChild(localName, object);
		}
	}

	@Override
	public void handleText(char[] buffer, int start, int length) {
	}

	@Override
	public void openResult(String uri, String localName, String name, Attributes attributes) {
		result = new Font();
		String value = null;
		value = attributes.getValue("count");
		if (value != null) result.putAttribute("count", value);
	}

	@Override
	public void handleEnd(String uri, String localName, String name) {
		ElementNode object = child.getResult();
		if (object != null) {
			result.putChild(localName, object);
		}
	}
}
