/*
 * Turns a non-visual group properties element into a node with keyed children. openChild picks a
 * handler for each child by name, compared without case, and starts it at once with the child's
 * attributes. closeChild then reads that handler's result. openNode must run first, because
 * closeChild writes into the node it creates. ShapeTreeParser uses this parser for nvGrpSpPr.
 */
package com.quaviza.drawing.sax;

import com.quaviza.drawing.shape.NonVisualGroupProperties;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;

import org.xml.sax.Attributes;

/**
 * Parses a non-visual group properties element into a NonVisualGroupProperties node. Results for cNvPr, cNvGrpSpPr and
 * nvPr are stored under fixed keys. Anything else goes to the fallback handler and is discarded.
 */
public class NvGroupParser extends ElementHandler {

	@Override
	public void openChild(String uri, String localName, String qName,
			Attributes atts) {
		if (localName.equalsIgnoreCase("cNvPr")) {
			childHandler = new NonVisPropsHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		} else if (localName.equalsIgnoreCase("cNvGrpSpPr")) {
			// cNvGrpSpPr goes to EmptyHandler, and its result is stored like the other two when it
			// is non-null.
			childHandler = new EmptyHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		} else if (localName.equalsIgnoreCase("nvPr")) {
			childHandler = new NvPrParser();
			childHandler.beginElement(uri, localName, qName, atts);
		} else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		}
	}

	@Override
	public void openNode(String uri, String localName, String qName,
			Attributes atts) {
		result = new NonVisualGroupProperties();
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {

		XmlNode child = childHandler.getResult();

		// The key comes from the result's own name, not from localName, so a result whose node
		// carries any other name is dropped.
		if (child != null) {
			if (child.name.equalsIgnoreCase("cNvPr")) {
				result.putChild("cNvPr", child);
			} else if (child.name.equalsIgnoreCase("cNvGrpSpPr")) {
				result.putChild("cNvGrpSpPr", child);
			} else if (child.name.equalsIgnoreCase("nvPr")) {
				result.putChild("nvPr", child);
			}
		}
	}

	@Override
	public void readText(char[] ch, int start, int length) {
	}

}
