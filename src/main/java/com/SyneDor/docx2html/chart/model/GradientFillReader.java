/*
 * Reads a gradient fill into a GradientFill model. initElement copies the flip and rotWithShape
 * attributes when present. onElementStart routes gsLst, lin, path and tileRect to their own
 * handlers. onElementEnd stores each finished child model under its element name, which is the key
 * that GradientFill.getLinear and getPath look up.
 */
package com.SyneDor.docx2html.chart.model;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

/**
 * a:gradFill
 * 
 */

public class GradientFillReader extends ElementHandler {

    public GradientFillReader(DocumentRenderer listener) {
	super(listener);
    }

    /**
     * 
     * model: a:gradFill
     */

    @Override
    public void initElement(String namespaceURI, String localName,
	    String qName, Attributes attrs) {
	
	model = new GradientFill();
	
	// Absent attributes stay unset rather than being stored as null, so a gradient without flip
	// has no flip attribute.
	String flip = attrs.getValue(Constants.flip);
	String rotWithShape = attrs.getValue("rotWithShape");
	
	if(flip != null) {
	    model.setAttribute(Constants.flip, flip);
	}
	
	if(rotWithShape != null) {
	    model.setAttribute("rotWithShape", rotWithShape);
	}

    }

    @Override
    public void onElementEnd(String namespaceURI, String localName,
	    String qName) {

	XmlNode childModel = child.getModel();

	if (childModel != null) {
	    // Keys equal the local names, so lin and path land where GradientFill reads them; storing
	    // them under any other key would make getLinear or getPath return null.
	    model.putChild(localName, childModel);
	}

    }

    @Override
    public void onText(char[] ch, int start, int length) {
    }

    @Override
    public void onElementStart(String namespaceURI, String localName,
	    String qName, Attributes attrs) {

	if (localName.equalsIgnoreCase("gsLst")) {
	    child = new GradientStopListReader(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else if (localName.equalsIgnoreCase("lin")) {
	    child = new GradientAngleParser(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else if(localName.equalsIgnoreCase("path")) {
	    child = new PathFillParser(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else if(localName.equalsIgnoreCase("tileRect")) {
	    child = new MarginsReader(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	}
	else {
	    child = getNextHandler();
	    child.beginElement(namespaceURI, localName, qName, attrs);
	}

    }

}
