/*
 * Records each child element as a small node holding its name and val attribute, keyed by the
 * order in which the children start.
 */
package com.SyneDor.docx2html.chart.model;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class IndexedValueReader extends ElementHandler {

    /**
     * Running key for the next child. It is never reset, so it counts every child started on this
     * instance.
     */
    private int index = 0;

    public IndexedValueReader(DocumentRenderer listener) {
	super(listener);
    }

    /**
     * Stores each child element's val attribute under a running index.
     */

    @Override
    public void onElementStart(String namespaceURI, String localName,
	    String qName, Attributes attrs) {

	// For children <a val="x"/> then <b/>, the model gets key 0 with name a and value x, then key
	// 1 with name b and a null value.
	XmlNode node = new XmlNode();

	node.value = attrs.getValue("val");
	node.name = localName;

	// This class never creates model, so it must already be set, for example by a subclass's
	// initElement, before the first child starts.
	model.putChild(String.valueOf(index), node);

	index++;

    }

    @Override
    public void onElementEnd(String namespaceURI, String localName,
	    String qName) {

    }

}
