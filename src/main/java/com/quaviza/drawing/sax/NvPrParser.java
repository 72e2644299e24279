/*
 * Builds the application non-visual properties node that both NvGroupParser and NvShapeParser use.
 * openNode creates the node and copies the two attributes. closeChild later files the placeholder
 * result into it, so openNode must come first.
 */
package com.quaviza.drawing.sax;

import com.quaviza.drawing.shape.AppNonVisualProperties;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;

import org.xml.sax.Attributes;

/**
 * Parses nvPr into an AppNonVisualProperties node. It copies isPhoto and userDrawn when present and keeps only the
 * ph child.
 */
public class NvPrParser extends ElementHandler {

	@Override
	public void openChild(String uri, String localName, String qName,
			Attributes atts) {

		if (localName.equalsIgnoreCase("ph")) {
			childHandler = new PlaceholderParser();
			childHandler.beginElement(uri, localName, qName, atts);
		} else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		}
	}

	@Override
	public void openNode(String uri, String localName, String qName,
			Attributes atts) {
		result = new AppNonVisualProperties();

		// An attribute missing from the element stays absent in the node and gets no default.
		String isPhoto = atts.getValue("isPhoto");
		String userDrawn = atts.getValue("userDrawn");

		if (isPhoto != null) {
			result.putAttribute("isPhoto", isPhoto);
		}

		if (userDrawn != null) {
			result.putAttribute("userDrawn", userDrawn);
		}
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		XmlNode child = childHandler.getResult();

		if (child != null) {
			// The match uses the result's own name, so anything else, including fallback output,
			// is not kept.
			if (child.name.equalsIgnoreCase("ph")) {
				result.putChild("ph", child);
			}
		}
	}

	@Override
	public void readText(char[] ch, int start, int length) {
	}
}
