/*
 * Reads a color change element. Its clrFrom and clrTo children are both parsed by ColorParser and,
 * when they end, stored under their own names. The model therefore holds the two colors as
 * children keyed clrFrom and clrTo.
 */
package com.SyneDor.docx2html.chart.model;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.outline.ColorParser;

import org.xml.sax.Attributes;

/**
 * a:clrChange
 * 
 */

public class ColorChangeReader extends ElementHandler {

    public ColorChangeReader(DocumentRenderer listener) {
	super(listener);
    }

    /**
     * 
     * model: a:clrChange
     */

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
    public void onElementStart(String namespaceURI, String localName,
	    String qName, Attributes attrs) {
	// Both colors share one parser class; only the key used in onElementEnd tells them apart.
	if (localName.equalsIgnoreCase("clrFrom")) {
	    child = new ColorParser(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else if(localName.equalsIgnoreCase("clrTo")){
	    child = new ColorParser(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	}
	else {
	    // Other children go to getNextHandler and are kept under their own name if they yield a
	    // model.
	    child = getNextHandler();
	    child.beginElement(namespaceURI, localName, qName, attrs);
	}

    }

}
