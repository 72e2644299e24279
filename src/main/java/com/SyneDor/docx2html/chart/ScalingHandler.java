/*
 * Reads an axis scaling element into a node that holds min and max bounds as string attributes,
 * each taken from its child's val. onElementEnd does nothing, so models from children handled by
 * the next handler are not attached.
 */
package com.SyneDor.docx2html.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.model.XmlNode;

import org.xml.sax.Attributes;

public class ScalingHandler extends ElementHandler {

	public ScalingHandler(DocumentRenderer reader) {
		super(reader);
	}

	@Override
	public void onElementStart(String uri, String localName,
			String qName, Attributes attributes) {
		if (localName.equalsIgnoreCase("max")) {
			String str = attributes.getValue("val");
			if (str != null) {
				model.setAttribute("max", str);
			}
		}
		// A min without val leaves the attribute unset; val="0" stores "0".
		if (localName.equalsIgnoreCase("min")) {
			String str = attributes.getValue("val");
			if (str != null) {
				model.setAttribute("min", str);
			}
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
	}

	@Override
	public void onText(char[] text, int start, int length) {
	}
}
