/*
 * Turns an xfrm element into a ShapeTransform node: initElement replaces the model with that type
 * before copying the element's attributes, so the off and ext children end up under a
 * ShapeTransform.
 */
package com.quaviza.drawing.graphic.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.NamedElementHandler;
import com.quaviza.core2.model.shape.ShapeTransform;

import org.xml.sax.Attributes;

/**
 * Reads a shape transform (xfrm): its attributes, and off and ext with their coordinates, as a node tree.
 */
public class TransformParser extends NamedElementHandler {
    public TransformParser(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void initElement(String url, String localName, String qName, Attributes attributes) {
        this.model = new ShapeTransform();
        copyAttributes(attributes);
    }
}
