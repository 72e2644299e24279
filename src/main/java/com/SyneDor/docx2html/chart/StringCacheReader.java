/*
 * Collects a chart string cache. Each pt child is read by a PointHandler and its model is appended
 * with addChild, while ptCount's val becomes the model's ptCount attribute.
 */
package com.SyneDor.docx2html.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class StringCacheReader extends ElementHandler {

    public StringCacheReader(DocumentRenderer listener) {
	super(listener);
    }

    /**
     * 
     * model: c:strCache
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
	    // Only pt models are kept; a model from any other child handed to getNextHandler is
	    // dropped here.
	    if (localName.equalsIgnoreCase("pt")) {
		model.addChild(childModel);
	    }
	}

    }

    @Override
    public void onText(char[] ch, int start, int length) {
    }

    @Override
    public void onElementStart(String namespaceURI, String localName,
	    String qName, Attributes attrs) {

	if (localName.equalsIgnoreCase("pt")) {
	    child = new PointHandler(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else if (localName.equalsIgnoreCase("ptCount")) {

	    // ptCount is read from its start tag alone and starts no child handler. Without a val
	    // attribute the count is left unset.
	    String ptCount_val = attrs.getValue("val");

	    if (ptCount_val != null) {
		model.setAttribute("ptCount", ptCount_val);

	    }
	} else {
	    child = getNextHandler();
	    child.beginElement(namespaceURI, localName, qName, attrs);
	}

    }
}
