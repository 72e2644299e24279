/*
 * Parses a cache of chart points. Each pt child becomes a node appended in document order, and
 * ptCount is kept as a string attribute. formatCode text is read by ValueTextHandler and stored
 * under the key "formatCode". Other children are sent to the next handler, and their models are
 * not attached.
 */
package com.SyneDor.docx2html.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.content.ValueTextHandler;

import org.xml.sax.Attributes;

public class PointCacheHandler extends ElementHandler {

	public PointCacheHandler(DocumentRenderer reader) {
		super(reader);
	}

	@Override
	public void onElementStart(String uri, String localName,
			String qName, Attributes attributes) {
		if (localName.equalsIgnoreCase("pt")) {
			child = new PointHandler(listener);
			child.beginElement(uri, localName, qName,
					attributes);
			return;
		}
		// ptCount is stored as given and is not checked against the number of pt children: a cache
		// declaring 3 points but holding 2 keeps "3".
		if (localName.equalsIgnoreCase("ptCount")) {
			String str = attributes.getValue("val");
			if (str != null) {
				model.setAttribute("ptCount", str);
			}
			return;
		}
		if (localName.equalsIgnoreCase("formatCode")) {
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
	}

	@Override
	public void onElementEnd(String uri, String localName,
			String qName) {
		XmlNode childModel = child.getModel();
		if (childModel != null) {
			if (localName.equalsIgnoreCase("pt")) {
				model.addChild(childModel);
			} else if (localName.equalsIgnoreCase("formatCode")) {
				model.putChild("formatCode", childModel);
			}
		}
	}

	@Override
	public void onText(char[] text, int start, int length) {
	}
}
