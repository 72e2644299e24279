/*
 * Builds a RunModel from the children of a run element. Text, deleted text, field instructions,
 * run properties, drawings, pictures, alternate content and embedded objects are each given to a
 * child handler. Break, tab and endnote reference elements are added straight to the ordered child
 * list when they start. Field char and carriage return elements are stored as attributes of the
 * run itself. When a child handler ends, its model is either appended in order or keyed by name,
 * as the condition in onElementEnd decides.
 */
package com.SyneDor.docx2html.content;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.element.RunModel;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.drawing.ChoiceParser;
import com.SyneDor.docx2html.drawing.DrawingElementParser;
import com.SyneDor.docx2html.drawing.GroupParser;
import com.SyneDor.docx2html.drawing.ShapeContainerParser;
import com.SyneDor.docx2html.parse.properties.RunPropertiesParser;

import org.xml.sax.Attributes;

public class RunHandler extends ElementHandler {
    public RunHandler(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void initElement(String uri, String localName, String qName, Attributes attributes) {
        this.model = new RunModel();
    }

    @Override
    public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
        // Deleted text is read by the same TextHandler as normal text, so it also ends up as a
        // text model in the run.
        if (localName.equalsIgnoreCase("t") || localName.equalsIgnoreCase("delText")) {
            this.child = new TextHandler(this.listener);
            this.child.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("rPr")) {
            this.child = new RunPropertiesParser(this.listener);
            this.child.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase(Constants.drawing)) {
            this.child = new DrawingElementParser(this.listener);
            this.child.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("pict")) {
            this.child = new GroupParser(this.listener);
            this.child.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("AlternateContent")) {
            this.child = new ChoiceParser(this.listener);
            this.child.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("object")) {
            this.child = new ShapeContainerParser(this.listener);
            this.child.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("br")) {
            // A break becomes an ordered child, so it keeps its place among the text pieces; its
            // type attribute, read in namespace index 0, is copied only when present.
            XmlNode xmlNode = new XmlNode();
            xmlNode.name = "br";
            String type = attributes.getValue(Constants.getNamespace(0), "type");
            if (type != null) {
                xmlNode.setAttribute("type", type);
            }
            this.model.addChild(xmlNode);
        } else if (localName.equalsIgnoreCase("fldChar")) {
            // The field char type is kept as an attribute of the run, so a second fldChar in the
            // same run overwrites the first; when the attribute is absent, null is stored under
            // the key.
            String fldCharType = attributes.getValue(Constants.getNamespace(0), "fldCharType");
            this.model.setAttribute("fldChar", fldCharType);
        } else if (localName.equalsIgnoreCase("instrText")) {
            // instrText also uses TextHandler, but onElementEnd stores its model by name instead
            // of adding it to the ordered list.
            this.child = new TextHandler(this.listener);
            this.child.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("tab")) {
            XmlNode xmlNode = new XmlNode();
            xmlNode.name = "tab";
            this.model.addChild(xmlNode);
        } else if (localName.equalsIgnoreCase("endnoteReference")) {
            XmlNode xmlNode = new XmlNode();
            xmlNode.name = "endnoteReference";
            this.model.addChild(xmlNode);
        } else if (localName.equalsIgnoreCase("cr")) {
            // A carriage return is only a flag on the run, so its position among the run's text is
            // not recorded.
            this.model.setAttribute("cr", "1");
        } else {
            this.child = getNextHandler();
            this.child.beginElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void onElementEnd(String uri, String localName, String qName) {
        XmlNode model = this.child.getModel();
        if (model != null) {
            // Ordered content (text other than instrText and a few node types) goes to the child list, the rest is keyed by name
            if ((model.type != Constants.typeText.intValue() || model.name.equalsIgnoreCase("instrText")) && !(model.type == Constants.typeDrawing.intValue() || model.type == Constants.typeGroup.intValue() || model.type == Constants.typeAlternateContent.intValue() || model.type == Constants.typeShapeContainer.intValue())) {
                // For example, two instrText models in one run share one key and only the last is
                // kept, while two plain text models both stay in childList in arrival order.
                this.model.putChild(model.name, model);
            } else {
                // Plain text and the drawing, group, alternate content and shape container models
                // go here, which keeps them in document order.
                this.model.addChild(model);
            }
        }
    }

    @Override
    public void onText(char[] chars, int start, int length) {
    }
}
