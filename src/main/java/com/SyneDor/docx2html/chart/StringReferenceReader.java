/*
 * Reads a chart string reference. The f child goes through ValueTextHandler and the strCache child
 * through StringCacheReader. Each finished child model is stored under its element's local name,
 * so a reference holding both yields children keyed f and strCache.
 */
package com.SyneDor.docx2html.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.content.ValueTextHandler;

import org.xml.sax.Attributes;

public class StringReferenceReader extends ElementHandler {

    public StringReferenceReader(DocumentRenderer listener) {
	super(listener);
    }

    /**
     * 
     * model: c:strRef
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
    public void onText(char[] ch, int start, int length) {
    }

    @Override
    public void onElementStart(String namespaceURI, String localName,
	    String qName, Attributes attrs) {

	if (localName.equalsIgnoreCase("strCache")) {
	    child = new StringCacheReader(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else if (localName.equalsIgnoreCase("f")) {
	    // f is read as text by ValueTextHandler rather than being parsed here.
	    child = new ValueTextHandler(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else {
	    // Any other child goes to getNextHandler, and its model, if not null, is kept under its
	    // own name.
	    child = getNextHandler();
	    child.beginElement(namespaceURI, localName, qName, attrs);
	}

    }
}
