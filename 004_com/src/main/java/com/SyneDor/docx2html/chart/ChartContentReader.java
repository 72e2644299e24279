package com.SyneDor.docx2html.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Reads c:chart into generic nodes: children are kept under their local names, e.g. "plotArea".
 */
public class ChartContentReader extends ElementHandler {

    public ChartContentReader(DocumentRenderer listener) {
	super(listener);
    }

    @Override
    public void initElement(String namespaceURI, String localName,
	    String qName, Attributes attrs) {
	model = new XmlNode();
	model.name = localName;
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

	child = getNextHandler();
	child.beginElement(namespaceURI, localName, qName, attrs);
    }
}
