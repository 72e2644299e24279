/*
 * Builds the node for a chart element. title, plotArea and legend go to their own readers, and
 * their models are filed under their local names when they end, while val-only elements become
 * attributes. initElement must run first, because it creates that node.
 */
package com.SyneDor.docx2html.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Reads c:chart: title, plotArea and legend are kept under their local names.
 */
public class ChartContentReader extends ElementHandler {

    public ChartContentReader(DocumentRenderer listener) {
	super(listener);
    }

    @Override
    public void initElement(String namespaceURI, String localName,
	    String qName, Attributes attrs) {
	model = new XmlNode();
	// The node is named after the element that opened it.
	model.name = localName;
    }

    @Override
    public void onElementEnd(String namespaceURI, String localName,
	    String qName) {
	XmlNode childModel = child.getModel();

	if (childModel != null) {
	    model.putChild(localName, childModel);
	}
    }

    @Override
    public void onText(char[] ch, int start, int length) {
    }

    @Override
    public void onElementStart(String namespaceURI, String localName,
	    String qName, Attributes attrs) {

	// title, plotArea and legend get their readers; autoTitleDeleted, plotVisOnly and
	// dispBlanksAs are kept as attributes.
	if (localName.equalsIgnoreCase("title")) {
	    child = new TitleReader(listener);
	} else if (localName.equalsIgnoreCase("plotArea")) {
	    child = new PlotAreaHandler(listener);
	} else if (localName.equalsIgnoreCase("legend")) {
	    child = new LegendHandler(listener);
	} else if (attrs.getValue("val") != null) {
	    model.setAttribute(localName, attrs.getValue("val"));
	    return;
	} else {
	    // Elements that have no val and no reader of their own go to the reader from
	    // getNextHandler and are filed like the others when they end.
	    child = getNextHandler();
	}
	child.beginElement(namespaceURI, localName, qName, attrs);
    }
}
