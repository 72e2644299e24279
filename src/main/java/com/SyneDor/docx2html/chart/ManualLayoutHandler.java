/*
 * Turns a manualLayout element into a flat node of string attributes. It stores the layout target,
 * the four mode settings and the x, y, w and h values, each copied from its child's val attribute.
 * Other children go to the next handler. Because onElementEnd does nothing, none of their models
 * reach this node. LayoutHandler creates this handler for manualLayout.
 */
package com.SyneDor.docx2html.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.model.XmlNode;

import org.xml.sax.Attributes;

public class ManualLayoutHandler extends ElementHandler {

	public ManualLayoutHandler(DocumentRenderer reader) {
		super(reader);
	}

	@Override
	public void onElementStart(String uri, String localName,
			String qName, Attributes attributes) {
		// Values are neither parsed nor range-checked: x val="0.25" is stored as the string
		// "0.25", and an element without val sets nothing.
		if (localName.equalsIgnoreCase("layoutTarget")) {
			String str = attributes.getValue("val");
			if (str != null) {
				model.setAttribute("layoutTarget", str);
			}
			return;
		}
		if (localName.equalsIgnoreCase("xMode")) {
			String str = attributes.getValue("val");
			if (str != null) {
				model.setAttribute("xMode", str);
			}
			return;
		}
		if (localName.equalsIgnoreCase("yMode")) {
			String str = attributes.getValue("val");
			if (str != null) {
				model.setAttribute("yMode", str);
			}
			return;
		}
		if (localName.equalsIgnoreCase("wMode")) {
			String str = attributes.getValue("val");
			if (str != null) {
				model.setAttribute("wMode", str);
			}
			return;
		}
		if (localName.equalsIgnoreCase("hMode")) {
			String str = attributes.getValue("val");
			if (str != null) {
				model.setAttribute("hMode", str);
			}
			return;
		}
		if (localName.equalsIgnoreCase("x")) {
			String str = attributes.getValue("val");
			if (str != null) {
				model.setAttribute("x", str);
			}
			return;
		}
		if (localName.equalsIgnoreCase("y")) {
			String str = attributes.getValue("val");
			if (str != null) {
				model.setAttribute("y", str);
			}
			return;
		}
		if (localName.equalsIgnoreCase("w")) {
			String str = attributes.getValue("val");
			if (str != null) {
				model.setAttribute("w", str);
			}
			return;
		}
		if (localName.equalsIgnoreCase("h")) {
			String str = attributes.getValue("val");
			if (str != null) {
				model.setAttribute("h", str);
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

	/**
	 * Children handled elsewhere are not attached, so the node holds only the attributes set in
	 * onElementStart.
	 */
	@Override
	public void onElementEnd(String uri, String localName,
			String qName) {
	}

	@Override
	public void onText(char[] text, int start, int length) {
	}
}
