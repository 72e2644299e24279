/*
 * Builds a FillRectSettings node. Its "fillRect" child is read by RectHandler and stored under its
 * local name, and other children go to the fallback handler.
 */
package com.quaviza.drawing.fill;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.openxml.model.fill.FillRectSettings;

import org.xml.sax.Attributes;

public class FillRectHandler extends IndexedValueHandler {

	/**
	 * This class overrides both child callbacks, so the index-keyed storage inherited from
	 * IndexedValueHandler is not used.
	 */
	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {
		if (localName.equalsIgnoreCase("fillRect")) {
			childHandler = new RectHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {
		result = new FillRectSettings();
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		XmlNode child = childHandler.getResult();
		if (child != null) {
			result.putChild(localName, child);
		}
	}

	@Override
	public void readText(char[] ch, int start, int length) {
	}
}
