/*
 * Builds a GroupNvModel while SAX parsing a group shape's non-visual properties element. Each
 * child start tag is routed to a fresh handler chosen by case-insensitive local name, and unknown
 * tags go to getNextHandler(). When a child ends, its model is stored under its own name only if
 * it is cNvPr, cNvGrpSpPr or nvPr.
 */
package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.model.XmlNode;
import com.quaviza.drawing.model.shape.GroupNvModel;

import org.xml.sax.Attributes;

public class GroupNvPropsHandler extends ElementHandler {

    public GroupNvPropsHandler(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void onElementStart(String uri, String localName, String qName, Attributes attributes) {

        // Every branch overwrites child, so the end callback sees only the most recently started
        // child handler.
        if (localName.equalsIgnoreCase("cNvPr")) {
            child = new CNvPrHandler(listener);
            child.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("cNvGrpSpPr")) {
            child = new GroupPropsHandler(listener);
            child.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("nvPr")) {
            child = new NvPropsHandler(listener);
            child.beginElement(uri, localName, qName, attributes);
        } else {
            child = getNextHandler();
            child.beginElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void onElementEnd(String uri, String localName, String qName) {
        // Relies on onElementStart having set child first, and a null model is skipped.
        XmlNode model = this.child.getModel();
        if (model != null) {
            if (model.name.equalsIgnoreCase("cNvPr"))
                this.model.putChild("cNvPr", model);

            else if (model.name.equalsIgnoreCase("cNvGrpSpPr"))
                this.model.putChild("cNvGrpSpPr", model);

            else if (model.name.equalsIgnoreCase("nvPr"))
                this.model.putChild("nvPr", model);
        }
    }

    /**
     * Text directly inside this element is ignored.
     */
    @Override
    public void onText(char[] ch, int start, int length) {

    }

    @Override
    public void initElement(String uri, String localName, String qName, Attributes attributes) {

        // The model must exist before onElementEnd calls putChild on it.
        this.model = new GroupNvModel();
    }
}
