package com.quaviza.drawing.fill;

import com.quaviza.openxml.model.fill.GroupFill;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Reads no attributes, children or text. The result is always a new, empty GroupFill.
 */
public class GroupFillHandler extends ElementHandler {
	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {
		result = new GroupFill();
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
	}

	@Override
	public void readText(char[] ch, int start, int length) {
	}

}
