/*
 * Each child of a series data element is routed to a reader by case-insensitive local name and
 * started through beginElement. When the child closes, onElementEnd stores that reader's non-null
 * model under the same local name on the XmlNode made in initElement. Text placed directly in the
 * element is ignored.
 */
package com.SyneDor.docx2html.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Reads the data of a series: cat, val, xVal, yVal or bubbleSize. A reference (numRef, strRef)
 * or a literal (numLit, strLit) is kept under its name; the points of either sit in its cache.
 */
public class DataSourceReader extends ElementHandler {

    public DataSourceReader(DocumentRenderer listener) {
	super(listener);
    }

    @Override
    public void initElement(String namespaceURI, String localName,
	    String qName, Attributes attrs) {
	model = new XmlNode();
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
	if (localName.equalsIgnoreCase("numRef")) {
	    child = new NumDataHandler(listener);
	} else if (localName.equalsIgnoreCase("numLit")) {
	    child = new PointCacheHandler(listener);
	} else if (localName.equalsIgnoreCase("strRef")) {
	    child = new StringReferenceReader(listener);
	} else if (localName.equalsIgnoreCase("strLit")) {
	    child = new StringCacheReader(listener);
	} else {
	    // Unlisted names still get a reader from getNextHandler, so every branch sets child before
	    // onElementEnd reads its model.
	    child = getNextHandler();
	}
	child.beginElement(namespaceURI, localName, qName, attrs);
    }
}
