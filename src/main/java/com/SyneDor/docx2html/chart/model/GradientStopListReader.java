/*
 * Reads a gradient stop list. Each gs child is parsed by GradientStopReader, and its finished
 * model is appended to a GradientStopList with addChild, so stops are not keyed by name.
 */
package com.SyneDor.docx2html.chart.model;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

/**
 * a:gsLst
 * 
 */

public class GradientStopListReader extends ElementHandler {

    public GradientStopListReader(DocumentRenderer listener) {
	super(listener);
    }

    /**
     * 
     * model: a:gsLst
     */

    @Override
    public void initElement(String namespaceURI, String localName,
	    String qName, Attributes attrs) {
	model = new GradientStopList();
    }

    @Override
    public void onElementEnd(String namespaceURI, String localName,
	    String qName) {

	XmlNode childModel = child.getModel();

	if (childModel != null) {
	    // Any child model that is not null is appended, including one produced by getNextHandler
	    // for an element other than gs.
	    model.addChild(childModel);
	}

    }

    @Override
    public void onText(char[] ch, int start, int length) {
    }

    @Override
    public void onElementStart(String namespaceURI, String localName,
	    String qName, Attributes attrs) {

	if (localName.equalsIgnoreCase("gs")) {
	    child = new GradientStopReader(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else {
	    child = getNextHandler();
	    child.beginElement(namespaceURI, localName, qName, attrs);
	}

    }

}
