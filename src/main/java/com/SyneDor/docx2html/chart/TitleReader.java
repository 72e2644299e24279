/*
 * Reads a chart title into an XmlNode. Text, layout, shape properties and text properties are each
 * parsed by their own child handler and stored under their element names when they end. overlay is
 * read directly from its val attribute instead.
 */
package com.SyneDor.docx2html.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.content.ShapePropertiesHandler;

import org.xml.sax.Attributes;

public class TitleReader extends ElementHandler {

    public TitleReader(DocumentRenderer listener) {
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

	// child holds the handler most recently chosen in onElementStart. Its model is filed under the
	// ending element's name, for example tx or txPr.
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

	if (localName.equalsIgnoreCase("tx")) {
	    child = new ChartTextReader(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else if (localName.equalsIgnoreCase("overlay")) {
	    // overlay keeps its setting in val and starts no child handler, so it becomes an attribute
	    // rather than a child. Without val nothing is recorded.
	    String overlay_val = attrs.getValue("val");
	    if (overlay_val != null) {
		model.setAttribute("overlay", overlay_val);
	    }
	} else if (localName.equalsIgnoreCase("layout")) {
	    child = new LayoutHandler(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else if (localName.equalsIgnoreCase("spPr")) {
	    child = new ShapePropertiesHandler(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else if (localName.equalsIgnoreCase("txPr")) {
	    child = new RichTextHandler(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else {
	    // Unlisted children go to getNextHandler and are kept under their own name if they yield a
	    // model.
	    child = getNextHandler();
	    child.beginElement(namespaceURI, localName, qName, attrs);

	}

    }
}
