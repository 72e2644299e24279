package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.drawing.GraphicDataParser;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.Constants;
import com.quaviza.drawing.model.shape.GraphicDataModel;

import org.xml.sax.Attributes;

/**
 * Wraps a graphic element in a GraphicDataModel. graphicData is parsed by GraphicDataParser.
 */
public class GraphicDataHandler extends ElementHandler {


    public GraphicDataHandler(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void onElementStart(String uri, String localName, String qName, Attributes attributes) {

        if (localName.equalsIgnoreCase(Constants.graphicData)) {
            child =  new GraphicDataParser(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else {
            child =  getNextHandler();
            child.beginElement(uri,localName,qName,attributes);
        }
    }

    @Override
    public void onElementEnd(String uri, String localName, String qName) {
        // Every non-null child model is added with addChild rather than under its element name.
        XmlNode model = this.child.getModel();
        if (model != null) {
            this.model.addChild(model);
        }
    }

    @Override
    public void onText(char[] ch, int start, int length) {

    }

    @Override
    public void initElement(String uri, String localName, String qName, Attributes attributes) {
        this.model = new GraphicDataModel();
    }
}
