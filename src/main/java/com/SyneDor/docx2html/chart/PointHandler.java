/*
 * Reads one chart point: its idx attribute is copied when the element opens, and the text of its v
 * child is parsed by ValueTextHandler and stored under the key "v" when it closes.
 */
package com.SyneDor.docx2html.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.content.ValueTextHandler;

import org.xml.sax.Attributes;

public class PointHandler extends ElementHandler {

	public PointHandler(DocumentRenderer reader) {
		super(reader);
	}

	@Override
	public void onElementStart(String uri, String localName,
			String qName, Attributes attributes) {
		if (localName.equalsIgnoreCase("v")) {
			child = new ValueTextHandler(listener);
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
		// idx is kept as a string, so idx="2" gives the attribute "2"; a point without idx carries
		// no idx attribute at all.
		String str = attributes.getValue("idx");
		if (str != null) {
			model.setAttribute("idx", str);
		}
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
