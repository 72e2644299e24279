/*
 * Reads an element whose content is ignored. initElement gives it an EmptyModel, and the child
 * start, child end and text callbacks do nothing.
 */
package com.SyneDor.docx2html.chart.model;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

/**
 * @see EmptyModel
 * 
 */
public class EmptyReader extends ElementHandler {

    public EmptyReader(DocumentRenderer listener) {
	super(listener);
    }

    @Override
    public void initElement(String namespaceURI, String localName,
	    String qName, Attributes attrs) {
	model = new EmptyModel();
    }

    @Override
    public void onElementEnd(String namespaceURI, String localName,
	    String qName) {
    }

    @Override
    public void onText(char[] ch, int start, int length) {

    }

    /**
     * No child handler is assigned here, so no nested element adds anything to the model through
     * this class.
     */
    @Override
    public void onElementStart(String namespaceURI, String localName,
	    String qName, Attributes attrs) {
    }

}
