/*
 * Each tx element gets a fresh XmlNode from initElement. onElementStart then picks a reader for
 * every child by case-insensitive local name and starts it with beginElement. When the child
 * closes, onElementEnd collects that reader's result, and the empty onText drops any text sitting
 * directly inside tx.
 */
package com.SyneDor.docx2html.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.content.ValueTextHandler;

import org.xml.sax.Attributes;

/**
 * Reads the tx of a series or a title: a string reference (strRef), rich text (rich) or a plain
 * value (v), each kept under its name.
 */
public class ChartTextReader extends ElementHandler {

    public ChartTextReader(DocumentRenderer listener) {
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
	// child is the reader chosen by the latest onElementStart; its model is stored under the
	// closing element's local name, and a null model adds nothing.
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
	if (localName.equalsIgnoreCase("strRef")) {
	    child = new StringReferenceReader(listener);
	} else if (localName.equalsIgnoreCase("rich")) {
	    child = new RichTextHandler(listener);
	} else if (localName.equalsIgnoreCase("v")) {
	    child = new ValueTextHandler(listener);
	} else {
	    child = getNextHandler();
	}
	child.beginElement(namespaceURI, localName, qName, attrs);
    }
}
