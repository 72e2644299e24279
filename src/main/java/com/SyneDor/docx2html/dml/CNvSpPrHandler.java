/*
 * The handler works in steps: initElement creates the ShapeLocksModel, and onElementStart chooses
 * and starts a reader for each child. onElementEnd attaches that reader's result once the child
 * closes. Character data is discarded by the empty onText.
 */
package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.model.XmlNode;
import com.quaviza.drawing.model.shape.ShapeLocksModel;

import org.xml.sax.Attributes;

/**
 * Builds a ShapeLocksModel. Of this element's own attributes, only txBox is copied, and only when
 * present.
 */
public class CNvSpPrHandler extends ElementHandler {

    public CNvSpPrHandler(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
        // spLocks is parsed by ShapeLocksHandler. Any other child falls through to getNextHandler.
        if(localName.equalsIgnoreCase("spLocks")){
            child =  new ShapeLocksHandler(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else{
            child =  getNextHandler();
            child.beginElement(uri,localName,qName,attributes);
        }
    }

    @Override
    public void onElementEnd(String uri, String localName, String qName) {
        // Child results are keyed by local name, and a null model is dropped.
        XmlNode model = this.child.getModel();
        if (model != null) {
            this.model.putChild(localName, model);
        }
    }

    @Override
    public void onText(char[] ch, int start, int length) {


    }

    @Override
    public void initElement(String uri, String localName, String qName, Attributes attributes) {
        // A new model per element keeps one element's attributes from reaching the next.
        model = new ShapeLocksModel();
        // For example, txBox="1" is stored as the string "1"; an absent txBox leaves the model
        // without that key.
        String attr = attributes.getValue("txBox");
        if (attr != null) {
            model.setAttribute("txBox",attr );
        }
    }
}
