/*
 * Builds one GradientStopItem for a gradient stop element. openNode records the stop's "pos"
 * attribute, and openChild reads the stop's color child with the handler for that color kind. The
 * six color names recognised here are the same as in ColorChoiceHandler and SolidFillHandler, and
 * any other name goes to the fallback handler. closeChild stores each non-null color result under
 * the child's local name, such as "srgbClr".
 */
package com.quaviza.drawing.fill;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.openxml.model.fill.GradientStopItem;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class GradientStopHandler extends ElementHandler {
	public GradientStopHandler() {
	}

	@Override
	public void readText(char[] ch, int start, int length) {
	}

	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {
		// Each color handler is started with the child's own start-tag data, so it reads the color
		// element's attributes, not the stop's.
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
		XmlNode child = childHandler.getResult();
		if (child != null) {
			result.putChild(localName, child);
		}
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {
		result = new GradientStopItem();
		// pos is copied as the raw attribute string without parsing, and it is skipped when
		// absent.
		String pos = attributes.getValue("pos");
		if (pos != null) {
			result.putAttribute("pos", pos);
		}
	}
}
