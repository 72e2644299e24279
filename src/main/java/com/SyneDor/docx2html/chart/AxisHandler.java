/*
 * Builds one XmlNode per axis element from SAX callbacks. initElement must run first, because it
 * creates the node that the other callbacks fill. onElementStart either stores a val-only or
 * numFmt child as an attribute of that node, or hands the child element to a reader chosen by its
 * name. onElementEnd then files the current reader's finished model under the local name it
 * receives.
 */
package com.SyneDor.docx2html.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.content.ShapePropertiesHandler;

import org.xml.sax.Attributes;

/**
 * Reads a category, date or value axis. Elements holding only a val (axId, delete, axPos,
 * crossAx, tickLblSkip, ...) become attributes named after them; numFmt gives the number format;
 * scaling, gridlines, title and the shape and text properties become keyed children.
 */
public class AxisHandler extends ElementHandler {

	public AxisHandler(DocumentRenderer reader) {
		super(reader);
	}

	@Override
	public void onElementStart(String uri, String localName,
			String qName, Attributes attributes) {
		if (localName.equalsIgnoreCase("scaling")) {
			child = new ScalingHandler(listener);
		} else if (localName.equalsIgnoreCase("majorGridlines")
				|| localName.equalsIgnoreCase("minorGridlines")) {
			child = new GridlinesHandler(listener);
		} else if (localName.equalsIgnoreCase("title")) {
			child = new TitleReader(listener);
		} else if (localName.equalsIgnoreCase("spPr")) {
			child = new ShapePropertiesHandler(listener);
		} else if (localName.equalsIgnoreCase("txPr")) {
			child = new RichTextHandler(listener);
		} else if (localName.equalsIgnoreCase("numFmt")) {
			String str = attributes.getValue("formatCode");
			if (str != null) {
				model.setAttribute("numFmt", str);
			}
			// Returning here skips beginElement, since numFmt keeps only formatCode and needs no
			// child reader; a numFmt without formatCode leaves nothing behind.
			return;
		} else if (attributes.getValue("val") != null) {
			// Any other element with a val becomes a plain attribute and gets no reader: for
			// example, axPos with val "b" becomes the attribute axPos = "b".
			model.setAttribute(localName, attributes.getValue("val"));
			return;
		} else {
			child = getNextHandler();
		}
		child.beginElement(uri, localName, qName, attributes);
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
