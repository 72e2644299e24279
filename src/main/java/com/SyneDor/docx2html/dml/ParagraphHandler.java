package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.content.RunHandler;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.paragraph.ParagraphModel;

import org.xml.sax.Attributes;

/**
 * Parses a text paragraph into a ParagraphModel.
 */
public class ParagraphHandler extends ElementHandler {

    public ParagraphHandler(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
        if (localName.equalsIgnoreCase("pPr")) {
            child = new ParagraphPropsHandler(listener);
            this.child.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("r")) {
            child =  new RunHandler(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else if (localName.equalsIgnoreCase("br")) {
            child =  new LineBreakHandler(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else if (localName.equalsIgnoreCase("fld")) {
            child =  new FieldRunHandler(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else if (localName.equalsIgnoreCase("endParaRPr")) {
            child =  new EndParaRunPropsHandler(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else {
            this.child = getNextHandler();
            this.child.beginElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void onElementEnd(String uri, String localName, String qName) {
        // Only pPr is stored under a key. Runs, breaks, fields, endParaRPr and unknown children
        // are added with addChild instead.
        XmlNode model = this.child.getModel();
        if (model != null) {
            if (model.name.equalsIgnoreCase("pPr"))
                this.model.putChild("pPr", model);

            else this.model.addChild(model);
        }
    }

    @Override
    public void onText(char[] ch, int start, int length) {
    }

    @Override
    public void initElement(String uri, String localName, String qName, Attributes attributes) {

        this.model = new ParagraphModel();
    }
}
