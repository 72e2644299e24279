/*
 * Builds a ChartSpaceModel from a chart space element as the parser streams it. onElementStart
 * hands each child element to a handler held in the shared child field: chart goes to
 * ChartContentReader, spPr to ShapePropertiesHandler, and anything else to getNextHandler.
 * onElementEnd then reads that same handler's model and files it under the child's local name.
 */
package com.SyneDor.docx2html.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.content.ShapePropertiesHandler;

import org.xml.sax.Attributes;

public class ChartReader extends ElementHandler {

    public ChartReader(DocumentRenderer listener) {
	super(listener);
    }

    /**
     * 
     * model: c:chartSpace
     */

    @Override
    public void initElement(String namespaceURI, String localName,
	    String qName, Attributes attrs) {
	// The model is created as a ChartSpaceModel, not a plain XmlNode, so code reading a chart
	// space gets that type back.
	model = new ChartSpaceModel();
    }

    @Override
    public void onElementEnd(String namespaceURI, String localName,
	    String qName) {
	// child is the handler chosen in onElementStart; every branch there assigns it.
	XmlNode childModel = child.getModel();

	if (childModel != null) {
	    // A child that yields no model adds nothing, so a chart element is stored under the key
	    // chart.
	    model.putChild(localName, childModel);
	}

    }

    @Override
    public void onText(char[] ch, int start, int length) {
    }

    @Override
    public void onElementStart(String namespaceURI, String localName,
	    String qName, Attributes attrs) {

	// Matching ignores case, so chart and Chart both reach ChartContentReader.
	if (localName.equalsIgnoreCase("chart")) {
	    child = new ChartContentReader(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else if (localName.equalsIgnoreCase("spPr")) {
	    child = new ShapePropertiesHandler(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else {
	    child = getNextHandler();
	    child.beginElement(namespaceURI, localName, qName, attrs);

	}

    }
}
