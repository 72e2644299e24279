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

/**
 * Builds a PictureModel from a shape properties element. Transform, fill, geometry and outline
 * each go to their own parser, and unknown elements go to the generic next handler.
 */
public class ShapePropertiesHandler extends ElementHandler {
    public ShapePropertiesHandler(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void initElement(String str, String str2, String str3, Attributes attributes) {
        this.model = new PictureModel();
        // Looked up by qualified name. bwMode is copied only when present.
        String value = attributes.getValue("bwMode");
        if (value != null) {
            this.model.setAttribute("bwMode", value);
        }
    }

    @Override
    public void onElementStart(String str, String str2, String str3, Attributes attributes) {
        // Constants.xfrm and Constants.blipFill are the plain names "xfrm" and "blipFill", matched
        // without regard to case like the literals below.
        if (str2.equalsIgnoreCase(Constants.xfrm)) {
            this.child = new TransformParser(this.listener);
            this.child.beginElement(str, str2, str3, attributes);
        } else if (str2.equalsIgnoreCase("noFill")) {
            this.child = new NoFillParser(this.listener);
            this.child.beginElement(str, str2, str3, attributes);
        } else if (str2.equalsIgnoreCase("solidFill")) {
            this.child = new SolidFillParser(this.listener, false);
            this.child.beginElement(str, str2, str3, attributes);
        } else if (str2.equalsIgnoreCase("gradFill")) {
            this.child = new GradientFillReader(this.listener);
            this.child.beginElement(str, str2, str3, attributes);
        } else if (str2.equalsIgnoreCase(Constants.blipFill)) {
            this.child = new BlipFillParser(this.listener);
            this.child.beginElement(str, str2, str3, attributes);
        } else if (str2.equalsIgnoreCase("pattFill")) {
            this.child = new PatternFillParser(this.listener);
            this.child.beginElement(str, str2, str3, attributes);
        } else if (str2.equalsIgnoreCase("grpFill")) {
            this.child = new EmptyReader(this.listener);
            this.child.beginElement(str, str2, str3, attributes);
        } else if (str2.equalsIgnoreCase("prstGeom")) {
            this.child = new PresetGeometryParser(this.listener);
            this.child.beginElement(str, str2, str3, attributes);
        } else if (str2.equalsIgnoreCase("custGeom")) {
            this.child = new CustomGeometryParser(this.listener);
            this.child.beginElement(str, str2, str3, attributes);
        } else if (str2.equalsIgnoreCase("ln")) {
            this.child = new LinePropsParser(this.listener);
            this.child.beginElement(str, str2, str3, attributes);
        } else if (str2.equalsIgnoreCase("effectLst")) {
            this.child = new NamedElementHandler(this.listener);
            this.child.beginElement(str, str2, str3, attributes);
        } else {
            this.child = getNextHandler();
            this.child.beginElement(str, str2, str3, attributes);
        }
    }

    @Override
    public void onElementEnd(String str, String str2, String str3) {
        XmlNode model = this.child.getModel();
        if (model != null) {
            // Each child is stored under its local element name. Fills of different kinds, such as
            // noFill and solidFill, can sit side by side, while a repeated element replaces the
            // earlier one.
            this.model.putChild(str2, model);
        }
    }

    /**
     * Character data directly inside the shape properties is ignored.
     */
    @Override
    public void onText(char[] cArr, int i, int i2) {
    }
}
