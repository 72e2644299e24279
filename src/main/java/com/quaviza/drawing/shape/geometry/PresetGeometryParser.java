/*
 * Builds a PresetGeometry from prstGeom. initElement creates it and copies its attributes.
 * startElement tracks depth to recognise avLst among the direct children and gd guides one level
 * below. Any other element only moves the depth, so its content is dropped.
 */
package com.quaviza.drawing.shape.geometry;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.NamedElementHandler;
import com.quaviza.core2.model.geometry.AdjustValues;
import com.quaviza.core2.model.shape.PresetGeometry;

import org.xml.sax.Attributes;

/**
 * Reads a preset geometry (prstGeom): the prst attribute and the avLst guides, as a node tree.
 */
public class PresetGeometryParser extends NamedElementHandler {
    public PresetGeometryParser(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void initElement(String url, String localName, String qName, Attributes attributes) {
        this.model = new PresetGeometry();
        copyAttributes(attributes);
    }

    /**
     * The gd guides of avLst are kept in order, each with its name and formula.
     */
    @Override
    public void startElement(String url, String localName, String qName, Attributes attributes) {
        if (this.depth == 1 && localName.equalsIgnoreCase("avLst")) {
            this.model.putChild("avLst", new AdjustValues());
        } else if (this.depth == 2 && localName.equalsIgnoreCase("gd")) {
            // Each guide is a plain XmlNode named after its element, with its attributes copied by
            // local name and appended to avLst so document order is kept.
            XmlNode guide = new XmlNode();
            guide.name = localName;
            for (int i = 0; i < attributes.getLength(); i++) {
                guide.setAttribute(attributes.getLocalName(i), attributes.getValue(i));
            }
            this.model.getChild("avLst").addChild(guide);
        }
        this.depth++;
    }

    @Override
    public boolean finishElement(String url, String localName, String qName) {
        this.depth--;
        return this.depth == 0;
    }
}
