/*
 * Builds a ColorChoiceSettings node for an element that wraps a color choice. openNode creates the
 * result, openChild picks a handler for each child by its local name, and closeChild stores that
 * handler's output under the same name. Children with any other name go to the fallback handler.
 * openNode must run before any child closes, because closeChild writes into result.
 */
package com.quaviza.drawing.fill;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.openxml.model.fill.ColorChoiceSettings;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class ColorChoiceHandler extends ElementHandler {
	public ColorChoiceHandler() { 
	}

	@Override
	public void readText(char[] ch, int start, int length) {
		
	}

	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {
		// Names are compared ignoring case, so "SRGBCLR" is routed the same way as "srgbClr".
		if (localName.equalsIgnoreCase("scrgbClr")) {
			childHandler = new ScrgbColorHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("srgbClr")) {
			childHandler = new SrgbColorHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("hslClr")) {
			childHandler = new HslColorHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("sysClr")) {
			childHandler = new SystemColorHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("schemeClr")) {
			childHandler = new SchemeColorHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("prstClr")) {
			childHandler = new PresetColorHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		// A child whose handler yields null is skipped. A second child with the same local name is
		// passed to putChild under the same key.
		XmlNode child = childHandler.getResult();
		if (child != null) {
			result.putChild(localName, child);
		}
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {
		result = new ColorChoiceSettings();
	}
}
