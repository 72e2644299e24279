/*
 * Reads one trendline element of a chart series. The simple settings trendlineType, order,
 * dispRSqr and dispEq are copied from their val attributes onto the model. spPr and trendlineLbl
 * are parsed by child handlers and stored under their names when they end. SeriesReader then adds
 * the finished model to the series without a key.
 */
package com.SyneDor.docx2html.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.content.ShapePropertiesHandler;
import com.SyneDor.docx2html.parser.NamedElementHandler;

import org.xml.sax.Attributes;

/**
 * c:trendline
 * 
 */

public class TrendlineReader extends ElementHandler {

    public TrendlineReader(DocumentRenderer listener) {
	super(listener);
    }

    @Override
    public void initElement(String namespaceURI, String localName,
	    String qName, Attributes attrs) {

	model = new XmlNode();
	// The node is named trendline because SeriesReader appends it with addChild instead of under a
	// key, so the node carries its kind in its own name.
	model.name = "trendline";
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
	if (localName.equalsIgnoreCase("spPr")) {
	    child = new ShapePropertiesHandler(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else if (localName.equalsIgnoreCase("trendlineType")) {
	    // Each setting is read from its start tag alone. A missing val leaves that attribute unset
	    // rather than storing null.
	    String trendlineType_val = attrs.getValue("val");
	    if (trendlineType_val != null) {
		model.setAttribute("trendlineType", trendlineType_val);
	    }
	} else if (localName.equalsIgnoreCase("order")) {
	    String order_val = attrs.getValue("val");
	    if (order_val != null) {
		model.setAttribute("order", order_val);
	    }
	} else if (localName.equalsIgnoreCase("dispRSqr")) {
	    String order_val = attrs.getValue("val");
	    if (order_val != null) {
		model.setAttribute("dispRSqr", order_val);
	    }
	} else if (localName.equalsIgnoreCase("dispEq")) {
	    String order_val = attrs.getValue("val");
	    if (order_val != null) {
		model.setAttribute("dispEq", order_val);
	    }
	} else if (localName.equalsIgnoreCase("trendlineLbl")) {
	    child = new NamedElementHandler(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else {

	    // Unlisted children go to getNextHandler and are stored under their own name if they yield
	    // a model.
	    child = getNextHandler();
	    child.beginElement(namespaceURI, localName, qName, attrs);
	}

    }

}
