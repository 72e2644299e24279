/*
 * Collects a gridlines element into a node that is always named "majorGridlines", whichever
 * element opened it. Shape properties go to ShapePropertiesHandler and any other element to the
 * next handler. Each non-null child model is stored under the closing element's name.
 */
package com.SyneDor.docx2html.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.content.ShapePropertiesHandler;

import org.xml.sax.Attributes;

public class GridlinesHandler extends ElementHandler {

	public GridlinesHandler(DocumentRenderer reader) {
		super(reader);
	}

	@Override
	public void onElementStart(String uri, String localName,
			String qName, Attributes attributes) {
		if (localName.equalsIgnoreCase("spPr")) {
			child = new ShapePropertiesHandler(listener);
			child.beginElement(uri, localName, qName,
					attributes);
			return;
		}
		child = getNextHandler();
		child.beginElement(uri, localName, qName,
				attributes);
	}

	@Override
	public void initElement(String uri, String localName,
			String qName, Attributes attributes) {
		model = new XmlNode();
		model.name = "majorGridlines";
	}

	@Override
	public void onElementEnd(String uri, String localName,
			String qName) {
		XmlNode childModel = child.getModel();
		if (childModel != null) {
			// A spPr child therefore ends up under the key "spPr".
			model.putChild(localName, childModel);
		}
	}

	@Override
	public void onText(char[] text, int start, int length) {
	}
}
