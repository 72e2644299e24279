/*
 * Builds a ShapeTree node by sending each child element to a handler chosen by its local name,
 * compared without case. openNode creates the node, and closeChild files each non-null result into
 * it, so openNode must run first. sp and pic use ShapeParser and PictureParser, the same parsers
 * that PicParser and other nested handlers reuse.
 */
package com.quaviza.drawing.sax;

import com.quaviza.drawing.shape.ShapeTree;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;

import org.xml.sax.Attributes;

/**
 * Parses a shape tree into a ShapeTree node. nvGrpSpPr and grpSpPr are stored under fixed keys.
 * Shapes, pictures, frames, connectors, groups and AlternateContent results are appended in
 * document order.
 */
public class ShapeTreeParser extends ElementHandler {

	@Override
	public void openChild(String uri, String localName, String qName,
			Attributes atts) {
		if (localName.equalsIgnoreCase("sp")) {
			childHandler = new ShapeParser();
			childHandler.beginElement(uri, localName, qName, atts);
		} else if (localName.equalsIgnoreCase("pic")) {
			childHandler = new PictureParser();
			childHandler.beginElement(uri, localName, qName, atts);
		} else if (localName.equalsIgnoreCase("graphicFrame")) {
			childHandler = new GraphicFrameHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		} else if (localName.equalsIgnoreCase("cxnSp")) {
			childHandler = new ConnectorHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		} else if (localName.equalsIgnoreCase("grpSp")) {
			childHandler = new GroupShapeHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		} else if (localName.equalsIgnoreCase("nvGrpSpPr")) {
			childHandler = new NvGroupParser();
			childHandler.beginElement(uri, localName, qName, atts);
		} else if (localName.equalsIgnoreCase("grpSpPr")) {
			childHandler = new GroupPropertiesHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		} else if (localName.equalsIgnoreCase("AlternateContent")) {
			// AlternateContent is the only child here whose handler receives this handler's
			// context before it starts. FallbackHandler then passes its Fallback child to
			// ObjectHandler.
			childHandler = new FallbackHandler();
			childHandler.setContext(context);
			childHandler.beginElement(uri, localName, qName, atts);
		} else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		}
	}

	@Override
	public void openNode(String uri, String localName, String qName,
			Attributes atts) {
		result = new ShapeTree();
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {

		XmlNode child = childHandler.getResult();
		if (child != null) {
			// The match uses the result's own name. A FallbackHandler result is a ShapeNode and is
			// appended like any shape, unless its name is one of these two.
			if (child.name.equalsIgnoreCase("nvGrpSpPr")) {
				result.putChild("nvGrpSpPr", child);
			} else if (child.name.equalsIgnoreCase("grpSpPr")) {
				result.putChild("grpSpPr", child);
			} else {

				// Any other non-null result is appended, including output from the fallback
				// handler.
				result.addChild(child);
			}
		}
	}

	@Override
	public void readText(char[] ch, int start, int length) {
	}
}
