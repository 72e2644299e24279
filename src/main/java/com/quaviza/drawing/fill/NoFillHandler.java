/*
 * Turns a no-fill element into a new, empty NoFillProperties node. Its attributes, children and
 * text are all ignored, so the result only records that the element was present.
 */
package com.quaviza.drawing.fill;

import com.quaviza.openxml.model.fill.NoFillProperties;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class NoFillHandler extends ElementHandler {
	@Override
	public void readText(char[] ch, int start, int length) {
	}

	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {
		result = new NoFillProperties();
	}
}
