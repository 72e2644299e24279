/*
 * Builds a FillSettings node from an element whose children are fill kinds. openChild maps each
 * known local name (noFill, solidFill, gradFill, blipFill, pattFill, grpFill) to its own handler
 * and starts it with the child's start-tag data. Any other name goes to the fallback handler.
 * closeChild then stores each non-null child result under its local name. openNode creates the
 * result, so it has to come before any child is stored.
 */
package com.quaviza.drawing.fill;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.openxml.model.fill.FillSettings;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.drawing.sax.BlipFillHandler;

import org.xml.sax.Attributes;

public class FillChoiceHandler extends ElementHandler {
	public FillChoiceHandler() { 
	}

	@Override
	public void readText(char[] ch, int start, int length) {
	}

	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {
		if (localName.equalsIgnoreCase("noFill")) {
			childHandler = new NoFillHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("solidFill")) {
			childHandler = new SolidFillHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("gradFill")) {
			childHandler = new GradientFillHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("blipFill")) {
			// BlipFillHandler is imported from the drawing sax package, while the other fill
			// handlers used here sit in this package.
			childHandler = new BlipFillHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("pattFill")) {
			childHandler = new PatternFillHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("grpFill")) {
			childHandler = new GroupFillHandler();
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
		result = new FillSettings();
	}
}
