/*
 * Builds a legend node: legendPos and overlay are copied from their val attributes. Layout,
 * shape-properties and text-properties children are parsed by LayoutHandler,
 * ShapePropertiesHandler and RichTextHandler. Each non-null child model is stored under the
 * closing element's name, so a txPr child ends up under the key "txPr".
 */
package com.SyneDor.docx2html.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.content.ShapePropertiesHandler;

import org.xml.sax.Attributes;

public class LegendHandler extends ElementHandler {

	public LegendHandler(DocumentRenderer renderer) {

		super(renderer);
	}

	@Override
	public void onElementStart(String uri, String localName,
			String qName, Attributes attributes) {
		// A missing val leaves the attribute unset; values stay strings, so overlay val="0" is
		// stored as "0".
		if (localName.equalsIgnoreCase("legendPos")) {
			String str = attributes.getValue("val");
			if (str != null) {
				model.setAttribute("legendPos", str);
			}
			return;
		}
		if (localName.equalsIgnoreCase("overlay")) {
			String str = attributes.getValue("val");
			if (str != null) {
				model.setAttribute("overlay", str);
			}
			return;
		}
		if (localName.equalsIgnoreCase("layout")) {
			child = new LayoutHandler(listener);
			child.beginElement(uri, localName, qName,
					attributes);
			return;
		}
		if (localName.equalsIgnoreCase("spPr")) {
			child = new ShapePropertiesHandler(listener);
			child.beginElement(uri, localName, qName,
					attributes);
			return;
		}
		if (localName.equalsIgnoreCase("txPr")) {
			child = new RichTextHandler(listener);
			child.beginElement(uri, localName, qName,
					attributes);
			return;
		}
		// Any other element is passed on, and its model is also kept by name if non-null.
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
			model.putChild(localName, childModel);
		}
	}

	@Override
	public void onText(char[] text, int start, int length) {
	}
}
