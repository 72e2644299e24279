/*
 * Builds a ShapeNode whose Fallback child is parsed by ObjectHandler, while every other child goes
 * to the inherited fallback handler. openNode must run before closeChild, because closeChild
 * writes into the node that openNode creates. ShapeTreeParser uses this handler for
 * AlternateContent.
 */
package com.quaviza.drawing.sax;

import com.quaviza.drawing.shape.ShapeNode;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;

import org.xml.sax.Attributes;

public class FallbackHandler extends ElementHandler {

	@Override
	public void openChild(String uri, String localName, String qName,
			Attributes atts) {
		if (localName.equalsIgnoreCase("Fallback")) {
			childHandler = new ObjectHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		} else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		}
	}

	@Override
	public void openNode(String uri, String localName, String qName,
			Attributes atts) {
		result = new ShapeNode();
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {

		// Only a non-null result whose own name is Fallback is kept, and the results of all other
		// children are dropped.
		XmlNode child = childHandler.getResult();

		if (child != null) {
			if (child.name.equalsIgnoreCase("Fallback")) {
				result.putChild("Fallback", child);
			}
		}
	}

	@Override
	public void readText(char[] ch, int start, int length) {
	}

}
