/*
 * Wraps the numeric data of a series. The numCache child is parsed by PointCacheHandler into a
 * node of points, and on close that node is stored under the fixed key "numCache". Other children
 * go to the next handler, and their models are dropped because only a closing numCache is
 * attached.
 */
package com.SyneDor.docx2html.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class NumDataHandler extends ElementHandler {

	public NumDataHandler(DocumentRenderer reader) {
		super(reader);
	}

	@Override
	public void onElementStart(String uri, String localName,
			String qName, Attributes attributes) {
		if (localName.equalsIgnoreCase("numCache")) {
			child = new PointCacheHandler(listener);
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
	}

	@Override
	public void onElementEnd(String uri, String localName,
			String qName) {
		XmlNode childModel = child.getModel();
		if (childModel != null && localName.equalsIgnoreCase("numCache")) {
			model.putChild("numCache", childModel);
		}
	}

	@Override
	public void onText(char[] text, int start, int length) {
	}
}
