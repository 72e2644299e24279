/*
 * Parses a layout element: manualLayout goes to ManualLayoutHandler, other children to the next
 * handler, and every non-null child model is stored under its element name when it closes.
 * PlotAreaHandler and LegendHandler create this handler.
 */
package com.SyneDor.docx2html.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class LayoutHandler extends ElementHandler {

	public LayoutHandler(DocumentRenderer reader) {
		super(reader);
	}

	@Override
	public void onElementStart(String uri, String localName,
			String qName, Attributes attributes) {
		if (localName.equalsIgnoreCase("manualLayout")) {
			child = new ManualLayoutHandler(listener);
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
		// The node starts with no name or attributes and holds only what its children add.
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
