/*
 * Only initElement is overridden: it builds the TileFill node and copies six attributes under the
 * keys that TileFill's getters read back. Renaming a key in one class without the other makes the
 * getter return null. Child elements follow the inherited path.
 */
package com.SyneDor.docx2html.chart.model;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;

import org.xml.sax.Attributes;

/**
 * Child elements go through the inherited onElementStart and are stored under running indexes "0",
 * "1", and so on.
 */
public class TileFillReader extends IndexedValueReader {

    public TileFillReader(DocumentRenderer listener) {
	super(listener);
    }

    @Override
    public void initElement(String namespaceURI, String localName,
	    String qName, Attributes attrs) {
	// Only attributes present on the element are copied, so absent ones read back as null and
	// alignment defaults to top-left.
	model = new TileFill();
	
	String translateX = attrs.getValue("tx");
	String translateY = attrs.getValue("ty");
	
	String scaleX = attrs.getValue("sx");
	String scaleY = attrs.getValue("sy");
	
	String flip = attrs.getValue(Constants.flip);
	
	// algn is copied as raw text, and conversion to an alignment code waits until
	// TileFill.getAlignment. An unknown value is therefore kept here and only falls back to the
	// default there.
	String alignment = attrs.getValue("algn");
	
	if(translateX != null) {
	    model.setAttribute("tx", translateX);
	}
	
	if(translateY != null) {
	    model.setAttribute("ty", translateY);
	}
	
	if(scaleX != null) {
	    model.setAttribute("sx", scaleX);
	}
	
	if(scaleY != null) {
	    model.setAttribute("sy", scaleY);
	}
	
	if(flip != null) {
	    model.setAttribute(Constants.flip, flip);
	}
	
	if(alignment != null) {
	    model.setAttribute("algn", alignment);
	}
	
    }
}
