/*
 * initElement creates a RunPropertyMap and copies sz onto it. Every child is then started on a
 * reader from getNextHandler, and onElementEnd stores that reader's finished model under the
 * closing local name. Text is not handled here.
 */
package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.properties.RunPropertyMap;

import org.xml.sax.Attributes;

/**
 * Collects an element's children into a RunPropertyMap. Only the sz attribute is taken, and only
 * when present.
 */
public class EndParaRunPropsHandler extends ElementHandler {


    public EndParaRunPropsHandler(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
        // No child is special-cased. Each goes to getNextHandler and is stored under its local
        // name if it yields a model.
        child =  getNextHandler();
        child.beginElement(uri,localName,qName,attributes);
    }

    @Override
    public void onElementEnd(String uri, String localName, String qName) {
        // child is the handler from the most recent onElementStart, and a null model is skipped
        // rather than stored.
        XmlNode model = this.child.getModel();
        if (model != null) {
            this.model.putChild(localName, model);
        }
    }

    @Override
    public void initElement(String uri, String localName, String qName, Attributes attributes) {

        model = new RunPropertyMap();
        // sz is kept as the attribute string, so "1200" stays "1200"; no numeric conversion
        // happens here.
        String attr = attributes.getValue("sz");
        if (attr != null) {
            this.model.setAttribute("sz",attr );
        }


    }
}
