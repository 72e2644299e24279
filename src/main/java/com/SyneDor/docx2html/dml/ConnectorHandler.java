package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.content.ShapePropertiesHandler;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.Constants;
import com.quaviza.drawing.model.shape.ConnectorModel;

import org.xml.sax.Attributes;

/**
 * Parses a connector into a ConnectorModel whose keyed children are its non-visual properties,
 * shape properties and style.
 */
public class ConnectorHandler extends ElementHandler{

    public ConnectorHandler(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void onElementStart(String uri, String localName, String qName, Attributes attributes) {

        // Matching uses the local name and ignores case, so the namespace prefix on nvCxnSpPr,
        // spPr or style makes no difference.
        if(localName.equalsIgnoreCase("nvCxnSpPr")){
            child =  new ConnectorNvPropsHandler(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else if(localName.equalsIgnoreCase(Constants.spPr)){
            child =  new ShapePropertiesHandler(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else if(localName.equalsIgnoreCase("style")){
            child =  new ShapeStyleHandler(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else{
            child =  getNextHandler();
            child.beginElement(uri,localName,qName,attributes);
        }
    }

    @Override
    public void onElementEnd(String uri, String localName, String qName) {
        // Only models named nvCxnSpPr, spPr or style are kept. Models with any other name, such as
        // those from getNextHandler, are discarded.
        XmlNode model = this.child.getModel();
        if (model != null) {
            if(model.name.equalsIgnoreCase("nvCxnSpPr"))
                this.model.putChild("nvCxnSpPr", model);

            else if(model.name.equalsIgnoreCase(Constants.spPr))
                this.model.putChild(Constants.spPr, model);

            else if(model.name.equalsIgnoreCase("style"))
                this.model.putChild("style", model);
        }
    }

    @Override
    public void onText(char[] ch, int start, int length) {

    }

    @Override
    public void initElement(String uri, String localName, String qName, Attributes attributes) {
        this.model = new ConnectorModel();
    }
}
