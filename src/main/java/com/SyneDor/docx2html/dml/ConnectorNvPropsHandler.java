package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.model.XmlNode;
import com.quaviza.drawing.model.shape.ConnectorNvModel;

import org.xml.sax.Attributes;

/**
 * Parses nvCxnSpPr into a ConnectorNvModel. nvPr goes to NvPropsHandler and cNvPr to CNvPrHandler.
 */
public class ConnectorNvPropsHandler extends ElementHandler{

    public ConnectorNvPropsHandler(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void onElementStart(String uri, String localName, String qName, Attributes attributes) {

        if (localName.equalsIgnoreCase("nvPr")) {
            child =  new NvPropsHandler(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else if (localName.equalsIgnoreCase("cNvPr")) {
            child =  new CNvPrHandler(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else{
            child =  getNextHandler();
            child.beginElement(uri,localName,qName,attributes);
        }
    }

    @Override
    public void onElementEnd(String uri, String localName, String qName) {
        // Results are keyed by the ending element's local name, so an element from getNextHandler
        // is kept too. Null models are skipped.
        XmlNode model = this.child.getModel();
        if (model != null)
            this.model.putChild(localName, model);
    }

    @Override
    public void onText(char[] ch, int start, int length) {

    }

    @Override
    public void initElement(String uri, String localName, String qName, Attributes attributes) {
        this.model = new ConnectorNvModel();
    }
}
