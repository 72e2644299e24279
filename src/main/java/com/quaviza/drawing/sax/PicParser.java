/*
 * Builds an OleObject around a pic child, which PictureParser parses. Other children go to the
 * fallback handler and are not kept. openNode must run before closeChild, because closeChild puts
 * the picture into the node that openNode creates.
 */
package com.quaviza.drawing.sax;

import com.quaviza.drawing.shape.OleObject;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;

import org.xml.sax.Attributes;

/**
 * Wraps a pic element in an OleObject. All attributes are copied as they stand, and pic is the
 * only child kept.
 */
public class PicParser extends ElementHandler {

	@Override
	public void openChild(String uri, String localName, String qName,
			Attributes atts) {
		if (localName.equalsIgnoreCase("pic")) {
			childHandler = new PictureParser();
			childHandler.beginElement(uri, localName, qName, atts);
		} else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		}
	}

	@Override
	public void openNode(String uri, String localName, String qName,
			Attributes atts) {
		result = new OleObject();
		copyAttributes(atts);

	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		XmlNode child = childHandler.getResult();

		if (child != null) {
			// The child is kept only when the result's own name is pic, compared without case.
			if (child.name.equalsIgnoreCase("pic")) {
				result.putChild("pic", child);
			}
		}

	}

	@Override
	public void readText(char[] ch, int start, int length) {
	}

}
