/*
 * Builds a marker node: symbol and size come from their val attributes, spPr is parsed by
 * ShapePropertiesHandler, and any other element goes to the next handler. When a child element
 * closes, its non-null model is stored under that element's name, so shape properties end up under
 * the key "spPr".
 */
package com.SyneDor.docx2html.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.content.ShapePropertiesHandler;

import org.xml.sax.Attributes;

public class MarkerHandler extends ElementHandler {

	public MarkerHandler(DocumentRenderer reader) {
		super(reader);
	}

	@Override
	public void onElementStart(String uri, String localName,
			String qName, Attributes attributes) {
		if (localName.equalsIgnoreCase("symbol")) {
			String str = attributes.getValue("val");
			if (str != null) {
				model.setAttribute("symbol", str);
			}
			return;
		}
		// size is stored as the raw string, so val="7" becomes "7"; a missing val leaves it unset.
		if (localName.equalsIgnoreCase("size")) {
			String str = attributes.getValue("val");
			if (str != null) {
				model.setAttribute("size", str);
			}
			return;
		}
		else if (localName.equalsIgnoreCase("spPr")) {
			child = new ShapePropertiesHandler(listener);
			child.beginElement(uri, localName, qName,
					attributes);
		} else {
			child = getNextHandler();
			child.beginElement(uri, localName, qName,
					attributes);
		}
	}

	@Override
	public void initElement(String uri, String localName,
			String qName, Attributes attributes) {
		model = new XmlNode();
	}

	@Override
	public void onElementEnd(String uri, String localName,
			String qName) {
		XmlNode childModel = child.getModel();
		if (childModel != null) {
			model.putChild(localName, childModel);
		}
	}

	@Override
	public void onText(char[] text, int start, int length) {
	}
}
