/*
 * Builds a ParagraphModel2 from a paragraph's child elements. Each child element is handed to a
 * handler chosen by its local name. When the child ends, that handler's model is merged into the
 * paragraph. Models typed as a run or run container are appended to the ordered child list, so
 * their document order is kept. Every other model is stored under its own name, so a later model
 * with the same name replaces an earlier one.
 */
package com.SyneDor.docx2html.content;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.element.ParagraphModel2;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class ParagraphHandler2 extends ElementHandler {
    public ParagraphHandler2(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void initElement(String uri, String localName, String qName, Attributes attributes) {
        this.model = new ParagraphModel2();
    }

    @Override
    public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
        if (localName.equalsIgnoreCase("r")) {
            this.child = new RunHandler(this.listener);
            this.child.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("smartTag")) {
            // A smartTag is parsed by a new handler of this same class, so the runs inside it are
            // collected into a nested paragraph model instead of this one.
            this.child = new ParagraphHandler2(this.listener);
            this.child.beginElement(uri, localName, qName, attributes);
        } else {
            this.child = getNextHandler();
            this.child.beginElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void onElementEnd(String uri, String localName, String qName) {
        // Reads the model from the handler chosen last in onElementStart; a null model adds
        // nothing.
        XmlNode model = this.child.getModel();
        if (model != null) {
            if (model.type == Constants.typeRun.intValue() || model.type == Constants.typeRunContainer.intValue()) {
                this.model.addChild(model);
            } else {
                this.model.putChild(model.name, model);
            }
        }
    }

    @Override
    public void onText(char[] chars, int start, int length) {
    }
}
