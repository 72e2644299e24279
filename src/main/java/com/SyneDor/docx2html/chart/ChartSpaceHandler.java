/*
 * Top-level handler for a chart part: a chartSpace element starts a ChartReader, and when an
 * element ends this handler adopts that reader's model as its own if the model is non-null.
 */
package com.SyneDor.docx2html.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.BaseSaxHandler;

import org.xml.sax.Attributes;

public class ChartSpaceHandler extends BaseSaxHandler {

	private DocumentRenderer reader;

	public ChartSpaceHandler(DocumentRenderer reader) {
		this.reader = reader;
	}

	@Override
	public void onElementStart(String uri, String localName,
			String qName, Attributes attributes) {
		// No other element gets a child handler here.
		if (localName.equalsIgnoreCase("chartSpace")) {
			child = new ChartReader(reader);
			child.beginElement(uri, localName, qName,
					attributes);
		}
	}

	@Override
	public void onElementEnd(String uri, String localName,
			String qName) {

		XmlNode childModel = child.getModel();
		if (childModel != null) {
			model = childModel;
		}
	}
}
