package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.model.XmlNode;
import com.quaviza.drawing.model.shape.ShapeAttributes;

import org.xml.sax.Attributes;

/**
 * Reads a cNvPr element into a ShapeAttributes model with its name, hidden, descr and id
 * attributes, plus whatever its children produce.
 */
public class CNvPrHandler extends ElementHandler {


    public CNvPrHandler(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
        if(localName.equalsIgnoreCase("hlinkClick")){
            child =  getNextHandler();
            child.beginElement(uri,localName,qName,attributes);
        }
        if(localName.equalsIgnoreCase("hlinkHover")){
            child =  getNextHandler();
            child.beginElement(uri,localName,qName,attributes);
        }

        else{
            child =  getNextHandler();
            child.beginElement(uri,localName,qName,attributes);
        }
    }

    @Override
    public void onElementEnd(String uri, String localName, String qName) {
        // The child's model is stored under the ending element's local name. A child that yields
        // null adds nothing.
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

        // Absent attributes are skipped, so the model only carries the ones present in the source
        // element.
        model = new ShapeAttributes();
        String attr = attributes.getValue("name");
        if (attr != null) {
            model.setAttribute("name",attr );
        }
        attr = attributes.getValue("hidden");
        if (attr != null) {
            model.setAttribute("hidden",attr );
        }
        attr = attributes.getValue("descr");
        if (attr != null) {
            model.setAttribute("descr",attr );
        }
        attr = attributes.getValue("id");
        if (attr != null) {
            model.setAttribute("id",attr );
        }

    }
}
