/*
 * Builds a PathSettings node from a path gradient element. openNode copies its "path" attribute
 * when present. A "fillToRect" child is read by RectHandler, and other children go to the fallback
 * handler. closeChild stores each non-null child result under its local name, so the rectangle is
 * found under "fillToRect".
 */
package com.quaviza.drawing.fill;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.openxml.model.fill.PathSettings;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class PathGradientHandler extends ElementHandler {
	@Override
	public void readText(char[] ch, int start, int length) {
	}

	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {
		if (localName.equalsIgnoreCase("fillToRect")) {
			childHandler = new RectHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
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
	public void openNode(String uri, String localName, String qName, Attributes attributes) {
		result = new PathSettings();
		String path = attributes.getValue("path");
		if (path != null) {
			result.putAttribute("path", path);
		}
	}

}
