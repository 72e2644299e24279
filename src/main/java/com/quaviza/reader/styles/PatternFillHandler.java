/*
 * Builds a PatternFill node. openResult keeps the patternType attribute as given, and the fgColor
 * and bgColor children are both parsed by ColorHandler. handleEnd stores each non-null child
 * result under its element name, so the foreground and background colors stay separate as fgColor
 * and bgColor entries even though they share one handler type.
 */
package com.quaviza.reader.styles;

import com.quaviza.opc.ElementNode;
import com.quaviza.spreadsheet.style.PatternFill;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class PatternFillHandler extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String name, Attributes attributes) {
		if (localName.equalsIgnoreCase("fgColor")) {
			child = new ColorHandler();
			child.begin(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("bgColor")) {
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
		result = new PatternFill();
		String value = attributes.getValue("patternType");
		if (value != null) result.putAttribute("patternType", value);
	}

	@Override
	public void handleEnd(String uri, String localName, String name) {
		ElementNode object = child.getResult();
		if (object != null) {
			result.putChild(localName, object);
		}
	}
}
