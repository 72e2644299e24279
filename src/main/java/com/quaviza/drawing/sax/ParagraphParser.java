/*
 * Builds a TextParagraph from a paragraph element and hands each child to a parser chosen by its
 * local name, compared without case. Paragraph properties and end-of-paragraph run properties are
 * stored under keys. Runs, breaks, fields and any other non-null results are appended in document
 * order. openNode must run before closeChild, which fills the node that openNode creates.
 */
package com.quaviza.drawing.sax;

import com.quaviza.drawing.shape.TextParagraph;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;

import org.xml.sax.Attributes;

public class ParagraphParser extends ElementHandler {

	@Override
	public void openChild(String uri, String localName, String qName,
			Attributes atts) {
		if (localName.equalsIgnoreCase("pPr")) { // paragraph
			// properties
			childHandler = new ParagraphPropsParser();
			childHandler.beginElement(uri, localName, qName, atts);
		} else if (localName.equalsIgnoreCase("r")) { // run
			childHandler = new RunParser();
			childHandler.beginElement(uri, localName, qName, atts);
		} else if (localName.equalsIgnoreCase("br")) { // break
			// RunHandler parses a break, so the break lands in the same ordered list as the runs.
			childHandler = new RunHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		} else if (localName.equalsIgnoreCase("fld")) {
			childHandler = new TextRunHandler();
			childHandler.beginElement(uri, localName, qName, atts);

		} else if (localName.equalsIgnoreCase("endParaRPr")) {
			childHandler = new FontSizeHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		} else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		}
	}

	@Override
	public void openNode(String uri, String localName, String qName,
			Attributes atts) {
		result = new TextParagraph();

	}

	@Override
	public void closeChild(String uri, String localName, String qName) {

		XmlNode child = childHandler.getResult();

		if (child != null) {
			// pPr is matched by the result's name, but endParaRPr is matched by the closing
			// element's local name. Both are stored under that local name.
			if (child.name.equalsIgnoreCase("pPr")
					|| localName.equalsIgnoreCase("endParaRPr")) {
				result.putChild(localName, child);
			} else {
				result.addChild(child);
			}
		}
	}

	@Override
	public void readText(char[] ch, int start, int length) {
	}
}
