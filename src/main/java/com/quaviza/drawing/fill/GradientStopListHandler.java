/*
 * Builds a GradientStopList from a list of gradient stops. Each "gs" child is read with
 * GradientStopHandler, and anything else with the fallback handler.
 */
package com.quaviza.drawing.fill;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.openxml.model.fill.GradientStopList;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class GradientStopListHandler extends ElementHandler {

	@Override
	public void readText(char[] ch, int start, int length) {
	}

	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {
		if (localName.equalsIgnoreCase("gs")) {
			childHandler = new GradientStopHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {
		result = new GradientStopList();
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		XmlNode child = childHandler.getResult();
		if (child != null) {
			// Stops are added without a key. Keying by local name, as the other handlers do, would
			// give every stop the same key "gs".
			result.addChild(child);
		}
	}
}
