/*
 * Unwraps the spTree inside an element. ShapeTreeParser parses spTree, and its node becomes this
 * handler's result, so openNode creates no wrapper node. A non-null result from any other child,
 * parsed by the fallback handler, also replaces the result, so the last child to close sets it.
 */
package com.quaviza.e.drawing;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.drawing.sax.ShapeTreeParser;

import org.xml.sax.Attributes;

public class SpTreeParser extends ElementHandler {
	
	@Override
	public void openChild(String uri, String localName, String qName, Attributes atts) {
		if(localName.equalsIgnoreCase("spTree")) {
			childHandler = new ShapeTreeParser();
			childHandler.beginElement(uri, localName, qName, atts);
		}
		else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		}
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes atts) {
	}


	@Override
	public void closeChild(String uri, String localName, String qName) {
		XmlNode node = childHandler.getResult();
		if(node != null) {
			this.result = node;
		}
	}

	@Override
	public void readText(char[] chars, int start, int length) {
	}


}
