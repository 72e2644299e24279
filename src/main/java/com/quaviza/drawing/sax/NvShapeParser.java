/*
 * Builds the non-visual properties node that shapes and pictures share. openChild sends nvPr to
 * NvPrParser, cNvPr to NonVisPropsHandler, cNvSpPr to NonVisShapeHandler and every other child to
 * the fallback handler. openNode must run before closeChild, which writes into the node openNode
 * creates.
 */
package com.quaviza.drawing.sax;

import com.quaviza.drawing.shape.NonVisualShapeProperties;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;

import org.xml.sax.Attributes;

/**
 * Parses non-visual shape properties into a NonVisualShapeProperties node. ShapeParser uses it for nvSpPr and
 * PictureParser for nvPicPr.
 */
public class NvShapeParser extends ElementHandler {

	@Override
	public void openChild(String uri, String localName, String qName,
			Attributes atts) {

		if (localName.equalsIgnoreCase("nvPr")) {
			childHandler = new NvPrParser();
			childHandler.beginElement(uri, localName, qName, atts);
		} else if (localName.equalsIgnoreCase("cNvPr")) {
			childHandler = new NonVisPropsHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		} else if (localName.equalsIgnoreCase("cNvSpPr")) {
			childHandler = new NonVisShapeHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		} else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		}

	}

	@Override
	public void openNode(String uri, String localName, String qName,
			Attributes atts) {
		result = new NonVisualShapeProperties();
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {

		XmlNode child = childHandler.getResult();
		if (child != null) {
			// Unlike NvGroupParser, this keeps any non-null result, including fallback output. It
			// keys the result by the closing element's local name, not by the result's name.
			result.putChild(localName, child);
		}

	}

	@Override
	public void readText(char[] ch, int start, int length) {
	}
}
