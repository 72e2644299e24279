/*
 * Parses shape properties into a PictureModel and keeps the bwMode attribute only when it is
 * present. Each child element is given to a parser picked by its local name. This covers the
 * transform, the fill kinds, preset and custom geometry, the outline and the effect list. Any
 * other child goes to getNextHandler. When a child ends, its model is stored under the child's
 * local name, so each element name holds at most one entry and a repeated element overwrites the
 * earlier one. Each fill kind therefore sits under its own key, such as noFill, solidFill or
 * gradFill, and no single fill key exists.
 */
package com.SyneDor.docx2html.content;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.drawing.PictureModel;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.parser.NamedElementHandler;
import com.SyneDor.docx2html.chart.model.EmptyReader;
import com.SyneDor.docx2html.chart.model.GradientFillReader;
import com.SyneDor.docx2html.chart.model.NoFillParser;
import com.SyneDor.docx2html.chart.model.PatternFillParser;
import com.SyneDor.docx2html.chart.model.SolidFillParser;
import com.SyneDor.docx2html.drawing.BlipFillParser;
import com.SyneDor.docx2html.outline.LinePropsParser;
import com.quaviza.drawing.graphic.chart.TransformParser;
import com.quaviza.drawing.shape.geometry.CustomGeometryParser;
import com.quaviza.drawing.shape.geometry.PresetGeometryParser;

import org.xml.sax.Attributes;

public class ShapePropertiesHandler extends ElementHandler {
    public ShapePropertiesHandler(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void initElement(String uri, String localName, String qName, Attributes attributes) {
        this.model = new PictureModel();
        String value = attributes.getValue("bwMode");
        if (value != null) {
            this.model.setAttribute("bwMode", value);
        }
    }

    @Override
    public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
        if (localName.equalsIgnoreCase(Constants.xfrm)) {
            this.child = new TransformParser(this.listener);
            this.child.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("noFill")) {
            this.child = new NoFillParser(this.listener);
            this.child.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("solidFill")) {
            this.child = new SolidFillParser(this.listener, false);
            this.child.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("gradFill")) {
            this.child = new GradientFillReader(this.listener);
            this.child.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase(Constants.blipFill)) {
            this.child = new BlipFillParser(this.listener);
            this.child.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("pattFill")) {
            this.child = new PatternFillParser(this.listener);
            this.child.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("grpFill")) {
            // A group fill is read by EmptyReader rather than a fill parser; any model it returns
            // is still stored under grpFill.
            this.child = new EmptyReader(this.listener);
            this.child.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("prstGeom")) {
            this.child = new PresetGeometryParser(this.listener);
            this.child.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("custGeom")) {
            this.child = new CustomGeometryParser(this.listener);
            this.child.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("ln")) {
            this.child = new LinePropsParser(this.listener);
            this.child.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("effectLst")) {
            // The effect list is parsed generically and is not interpreted here.
            this.child = new NamedElementHandler(this.listener);
            this.child.beginElement(uri, localName, qName, attributes);
        } else {
            this.child = getNextHandler();
            this.child.beginElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void onElementEnd(String uri, String localName, String qName) {
        XmlNode model = this.child.getModel();
        if (model != null) {
            // A null child model adds nothing; otherwise the element's local name becomes the key,
            // not the model's name.
            this.model.putChild(localName, model);
        }
    }

    @Override
    public void onText(char[] chars, int start, int length) {
    }
}
