package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.model.XmlNode;
import com.quaviza.drawing.model.shape.ShapeTextModel;

import org.xml.sax.Attributes;

/**
 * Builds a ShapeTextModel from nvPr, cNvPr and txBody children. txBody is parsed by CNvSpPrHandler.
 */
public class ShapeHandler extends ElementHandler{

    public ShapeHandler(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
        if(localName.equalsIgnoreCase("nvPr")){
            child =  new NvPropsHandler(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else if(localName.equalsIgnoreCase("cNvPr")){
            child =  new CNvPrHandler(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else if(localName.equalsIgnoreCase("txBody")){
            child =  new CNvSpPrHandler(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else{
            child =  getNextHandler();
            child.beginElement(uri,localName,qName,attributes);
        }
    }

    @Override
    public void onElementEnd(String uri, String localName, String qName) {
        // Every non-null child model, including ones from getNextHandler, is stored under its
        // element's local name.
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
        model = new ShapeTextModel();
    }
}
