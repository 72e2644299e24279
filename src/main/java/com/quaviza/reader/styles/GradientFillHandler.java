/*
 * Builds a GradientFill node. openResult copies the type, the degree and the four edge offsets
 * (left, right, top, bottom) as raw strings. Each stop child is parsed by a new
 * GradientStopHandler. Stops are added with addChild rather than keyed by name, because all of
 * them share the name stop.
 */
package com.quaviza.reader.styles;

import com.quaviza.opc.ElementNode;
import com.quaviza.spreadsheet.style.GradientFill;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class GradientFillHandler extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String name, Attributes attributes) {
		if (localName.equalsIgnoreCase("stop")) {
			child = new GradientStopHandler();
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
		result = new GradientFill();
		String value = null;
		value = attributes.getValue("type");
		if (value != null) result.putAttribute("type", value);
		// degree and the edge offsets are not parsed as numbers here, so a value such as "90" or
		// "0.5" is kept exactly as written.
		value = attributes.getValue("degree");
		if (value != null) result.putAttribute("degree", value);
		value = attributes.getValue("left");
		if (value != null) result.putAttribute("left", value);
		value = attributes.getValue("right");
		if (value != null) result.putAttribute("right", value);
		value = attributes.getValue("top");
		if (value != null) result.putAttribute("top", value);
		value = attributes.getValue("bottom");
		if (value != null) result.putAttribute("bottom", value);
	}

	@Override
	public void handleEnd(String uri, String localName, String name) {
		ElementNode object = child.getResult();
		if (object != null) {
			result.addChild(object);
		}
	}
}
