package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.content.TextHandler;
import com.SyneDor.docx2html.parse.properties.RunPropertiesParser;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.content.RunContainerModel;

import org.xml.sax.Attributes;

/**
 * Parses a fld field run into a RunContainerModel holding paragraph properties, run properties and
 * text.
 */
public class FieldRunHandler extends ElementHandler {

    public FieldRunHandler(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
        // Matching ignores case and namespace prefix. Any element other than pPr, rPr or t still
        // gets a handler, but see onElementEnd.
        if (localName.equalsIgnoreCase("pPr")) {
            child = new ParagraphPropsHandler(this.listener);
            this.child.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("rPr")) {
            child = new RunPropertiesParser(this.listener);
            this.child.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("t")) {
            child = new TextHandler(this.listener);
            this.child.beginElement(uri, localName, qName, attributes);
        } else {
            this.child = getNextHandler();
            this.child.beginElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void onElementEnd(String uri, String localName, String qName) {
        // pPr and rPr are stored under a key, but t goes through addChild instead of a key. Models
        // with any other name are dropped.
        XmlNode model = this.child.getModel();
        if (model != null) {
            if (model.name.equalsIgnoreCase("pPr"))
                this.model.putChild("pPr", model);

            else if (model.name.equalsIgnoreCase("rPr"))
                this.model.putChild("rPr", model);

            else if (model.name.equalsIgnoreCase("t"))
                this.model.addChild(model);
        }
    }

    @Override
    public void onText(char[] ch, int start, int length) {
    }

    @Override
    public void initElement(String uri, String localName, String qName, Attributes attributes) {

        this.model = new RunContainerModel();

        // Attributes are taken through copyAttributes rather than from a fixed list of names as in
        // the sibling handlers.
        this.copyAttributes(attributes);

    }
}
