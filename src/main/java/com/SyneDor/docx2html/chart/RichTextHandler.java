/*
 * Builds one node per rich-text element. onElementStart hands p to ParagraphHandler and any other
 * element to getNextHandler, then onElementEnd files that child's model into the node initElement
 * created, so initElement must run before any child ends.
 */
package com.SyneDor.docx2html.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.dml.ParagraphHandler;

import org.xml.sax.Attributes;

/**
 * Reads rich text; each p element is parsed by ParagraphHandler.
 */
public class RichTextHandler extends ElementHandler {

	public RichTextHandler(DocumentRenderer reader) {
		super(reader);
	}

	@Override
	public void onElementStart(String uri, String localName,
			String qName, Attributes attributes) {
		if (localName.equalsIgnoreCase("p")) {
			child = new ParagraphHandler(listener);
			child.beginElement(uri, localName, qName,
					attributes);
			return;
		}
		// Other elements still get a handler; a non-null model from it is later stored under its
		// local name.
		child = getNextHandler();
		child.beginElement(uri, localName, qName,
				attributes);
	}

	@Override
	public void initElement(String uri, String localName,
			String qName, Attributes attributes) {
		model = new XmlNode();
	}

	@Override
	public void onElementEnd(String uri, String localName,
			String qName) {
		// child is whichever handler the latest onElementStart assigned.
		XmlNode childModel = child.getModel();
		if (childModel != null) {
			// Paragraphs are kept in order in the child list; other children are keyed by name.
			if (localName.equalsIgnoreCase("p")) {
				model.addChild(childModel);
			} else {
				model.putChild(localName, childModel);
			}
		}
	}

	@Override
	public void onText(char[] text, int start, int length) {
	}
}
