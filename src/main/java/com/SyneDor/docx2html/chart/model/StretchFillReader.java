/*
 * Builds a StretchFill model, sending a fillRect child to MarginsReader and storing the result
 * under the key fillRect.
 */
package com.SyneDor.docx2html.chart.model;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;

import org.xml.sax.Attributes;

public class StretchFillReader extends IndexedValueReader {

    public StretchFillReader(DocumentRenderer listener) {
	super(listener);
    }

    @Override
    public void initElement(String namespaceURI, String localName,
	    String qName, Attributes attrs) {
	// The model is created here because IndexedValueReader does not create one.
	model = new StretchFill();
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

    /**
     * This override replaces the inherited one, so children are sent to handlers instead of being
     * numbered by IndexedValueReader.
     */
    @Override
    public void onElementStart(String namespaceURI, String localName,
	    String qName, Attributes attrs) {
	if (localName.equalsIgnoreCase("fillRect")) {
	    child = new MarginsReader(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else {
	    // Other children go to getNextHandler and are kept under their own name if they yield a
	    // model.
	    child = getNextHandler();
	    child.beginElement(namespaceURI, localName, qName, attrs);
	}

    }

}
