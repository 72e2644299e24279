/*
 * Builds a plain XmlNode that holds a start color and an end color. The "clrFrom" and "clrTo"
 * children are each read by a ColorChoiceHandler, and other children by the fallback handler.
 * closeChild stores each non-null result under the child's local name.
 */
package com.quaviza.drawing.fill;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class ColorFromToHandler extends ElementHandler {

	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {
		// Both branches create the same handler type, so only the key used in closeChild tells the
		// two colors apart.
		if (localName.equalsIgnoreCase("clrFrom")) {
			childHandler = new ColorChoiceHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("clrTo")) {
			childHandler = new ColorChoiceHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {
		result = new XmlNode();

	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		XmlNode child = childHandler.getResult();
		if (child != null) {
			result.putChild(localName, child);
		}
	}

}
