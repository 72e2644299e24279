/*
 * Builds a PatternFillProperties node from a pattern fill element and copies its "prst" attribute
 * when present. The "fgClr" and "bgClr" children are each read by a ColorChoiceHandler, and other
 * children by the fallback handler.
 */
package com.quaviza.drawing.fill;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.openxml.model.fill.PatternFillProperties;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class PatternFillHandler extends ElementHandler {

	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {
		if (localName.equalsIgnoreCase("fgClr")) {
			childHandler = new ColorChoiceHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("bgClr")) {
			childHandler = new ColorChoiceHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {
		result = new PatternFillProperties();
		String prst = attributes.getValue("prst");
		if (prst != null) {
			result.putAttribute("prst", prst);
		}
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		XmlNode child = childHandler.getResult();
		if (child != null) {
			// Storing each result under its local name keeps the foreground and background colors
			// apart, since both come from the same handler type.
			result.putChild(localName, child);
		}
	}

	@Override
	public void readText(char[] ch, int start, int length) {
	}

}
