/*
 * Builds one GradientStop node. openResult copies the position attribute unchanged, and a nested
 * color element is parsed by ColorHandler. handleEnd stores the child's non-null result under its
 * element name, so the stop's color is keyed as color. Other children go to the spare handler.
 */
package com.quaviza.reader.styles;

import com.quaviza.opc.ElementNode;
import com.quaviza.spreadsheet.style.GradientStop;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class GradientStopHandler extends ElementHandler {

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
		result = new GradientStop();
		String value = null;
		value = attributes.getValue("position");
		if (value != null) result.putAttribute("position", value);
	}

	@Override
	public void handleEnd(String uri, String localName, String name) {
		ElementNode object = child.getResult();
		if (object != null) {
			result.putChild(localName, object);
		}
	}
}
