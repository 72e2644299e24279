/*
 * initElement gives each dPt element a new XmlNode. onElementStart then routes each child one of
 * two ways: to a dedicated reader, whose model onElementEnd stores later, or straight onto the
 * node as an attribute. Character data is dropped by the empty onText.
 */
package com.SyneDor.docx2html.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.content.ShapePropertiesHandler;

import org.xml.sax.Attributes;

/**
 * Reads the format of one data point (dPt): idx, invertIfNegative, bubble3D and explosion become
 * attributes, marker and spPr keyed children.
 */
public class DataPointReader extends ElementHandler {

    public DataPointReader(DocumentRenderer listener) {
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
	if (localName.equalsIgnoreCase("marker")) {
	    child = new MarkerHandler(listener);
	} else if (localName.equalsIgnoreCase("spPr")) {
	    child = new ShapePropertiesHandler(listener);
	} else if (attrs.getValue("val") != null) {
	    model.setAttribute(localName, attrs.getValue("val"));
	    return;
	} else {
	    child = getNextHandler();
	}
	child.beginElement(namespaceURI, localName, qName, attrs);
    }
}
