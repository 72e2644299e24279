/*
 * initElement builds the NvPropsModel with its optional attributes. onElementStart then starts a
 * reader for every child, and onElementEnd decides which finished child models are attached. Text
 * content is ignored by the empty onText.
 */
package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.model.XmlNode;
import com.quaviza.drawing.model.shape.NvPropsModel;

import org.xml.sax.Attributes;

/**
 * Parses an nvPr element into an NvPropsModel. Only a ph child, parsed by PlaceholderHandler, is kept.
 */
public class NvPropsHandler extends ElementHandler {
    public NvPropsHandler(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
        // ph gets a PlaceholderHandler. Every other child is still started on a reader from
        // getNextHandler, even though onElementEnd later drops its result.
        if(localName.equalsIgnoreCase("ph")){
            child =  new PlaceholderHandler(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else{
            child =  getNextHandler();
            child.beginElement(uri,localName,qName,attributes);
        }
    }

    @Override
    public void onElementEnd(String uri, String localName, String qName) {

        XmlNode model = this.child.getModel();
        // Children other than ph are still started on a handler, but their models never reach this
        // model.
        if (model != null)
            if (model.name.equalsIgnoreCase("ph"))
                this.model.putChild("ph", model);
    }

    @Override
    public void onText(char[] ch, int start, int length) {
    }

    @Override
    public void initElement(String uri, String localName, String qName, Attributes attributes) {
        model = new NvPropsModel();
        // isPhoto and userDrawn are each copied only when present.
        String attr = attributes.getValue("isPhoto");
        String attr2 = attributes.getValue("userDrawn");
        if (attr != null) {
            model.setAttribute("isPhoto",attr );
        }
        if (attr2 != null) {
            model.setAttribute("userDrawn",attr2 );
        }
    }
}
