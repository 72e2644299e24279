/*
 * Builds a GradientFillProperties node from a gradient fill element. openNode copies the "flip"
 * and "rotWithShape" attributes when they are present. openChild sends "gsLst" to the stop-list
 * handler, "lin" and "path" to the linear and path gradient handlers, "tileRect" to RectHandler,
 * and anything else to the fallback handler. closeChild stores each non-null child result under
 * its local name, so the tile rectangle is found under "tileRect".
 */
package com.quaviza.drawing.fill;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.openxml.model.fill.GradientFillProperties;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class GradientFillHandler extends ElementHandler {

	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {
		if (localName.equalsIgnoreCase("gsLst")) {
			childHandler = new GradientStopListHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("lin")) {
			childHandler = new LinearGradientHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("path")) {
			childHandler = new PathGradientHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("tileRect")) {
			childHandler = new RectHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {
		result = new GradientFillProperties();
		String flip = attributes.getValue("flip");
		String rotWithShape = attributes.getValue("rotWithShape");
		// Absent attributes are left out instead of being stored as null, and present ones stay as
		// raw strings.
		if (flip != null) {
			result.putAttribute("flip", flip);
		}
		if (rotWithShape != null) {
			result.putAttribute("rotWithShape", rotWithShape);
		}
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
