/*
 * Reads fillRect or tileRect by copying whichever of the l, t, r and b attributes are present into
 * a Margins model. It overrides only initElement.
 */
package com.SyneDor.docx2html.chart.model;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

/**
 * a:fillRect, a:tileRect
 * 
 */

public class MarginsReader extends ElementHandler {

    public MarginsReader(DocumentRenderer listener) {
	super(listener);
    }

    @Override
    public void initElement(String namespaceURI, String localName,
	    String qName, Attributes attrs) {

	model = new Margins();
	
	String left = attrs.getValue("l");
	String top = attrs.getValue("t");
	String right = attrs.getValue("r");
	String bottom = attrs.getValue("b");
	
	// Each side is copied only if present, so <a:fillRect l="1000"/> gives a Margins whose only
	// set attribute is l.
	if(left != null) {
	    model.setAttribute("l", left);
	}
	
	if(top != null) {
	    model.setAttribute("t", top);
	}
	
	if(right != null) {
	    model.setAttribute("r", right);
	}
	
	if(bottom != null) {
	    model.setAttribute("b", bottom);
	}
	
    }
}
